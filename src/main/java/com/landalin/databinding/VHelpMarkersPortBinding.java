/*
 * Declares the view references and the view-model slot for the v_help_markers_port layout. Static
 * factories inflate the layout, or bind an existing view of it, and cast the library's result to
 * this type. This variant holds no guideline view. Subclasses implement setHelpViewModel, and
 * getHelpViewModel returns the stored model, or null.
 */
package com.landalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class VHelpMarkersPortBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout helpHint;
    @NonNull
    public final android.widget.ImageView ivMarkers;
    @NonNull
    public final android.widget.TextView tvCreateMarkers;
    @NonNull
    public final android.widget.TextView tvMakeOwn;
    @NonNull
    public final android.widget.TextView tvMarkers;
    @NonNull
    public final android.widget.TextView tvWhereMarkers;
    /**
     * Null until a subclass stores a model through setHelpViewModel.
     */
    @Bindable
    protected com.landalin.core.viewmodel.HelpFViewModel mHelpViewModel;

    protected VHelpMarkersPortBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout helpHint
        , android.widget.ImageView ivMarkers
        , android.widget.TextView tvCreateMarkers
        , android.widget.TextView tvMakeOwn
        , android.widget.TextView tvMarkers
        , android.widget.TextView tvWhereMarkers
    ) {
        // The six views are kept as final fields, so subclasses must pass them in the order of
        // this parameter list. Swapping two TextView arguments would still compile but would bind
        // the wrong views.
        super(_bindingComponent, _root, _localFieldCount);
        this.helpHint = helpHint;
        this.ivMarkers = ivMarkers;
        this.tvCreateMarkers = tvCreateMarkers;
        this.tvMakeOwn = tvMakeOwn;
        this.tvMarkers = tvMarkers;
        this.tvWhereMarkers = tvWhereMarkers;
    }
    public abstract void setHelpViewModel(@Nullable com.landalin.core.viewmodel.HelpFViewModel HelpViewModel);

    @Nullable
    public com.landalin.core.viewmodel.HelpFViewModel getHelpViewModel() {
        return mHelpViewModel;
    }

    @NonNull
    public static VHelpMarkersPortBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component use DataBindingUtil.getDefaultComponent(), and the cast
        // relies on the library creating a binding of this type for the layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static VHelpMarkersPortBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (VHelpMarkersPortBinding)ViewDataBinding.inflateInternal(inflater, com.landalin.R.layout.v_help_markers_port, root, attachToRoot, component);
    }
    @NonNull
    public static VHelpMarkersPortBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static VHelpMarkersPortBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given and nothing is attached, so the caller must add the returned
        // binding's root to a view tree.
        return (VHelpMarkersPortBinding)ViewDataBinding.inflateInternal(inflater, com.landalin.R.layout.v_help_markers_port, null, false, component);
    }
    public static VHelpMarkersPortBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static VHelpMarkersPortBinding bind(@NonNull View view, @Nullable Object component) {
        // bind wraps a view already inflated from this layout rather than inflating a new one.
        return (VHelpMarkersPortBinding)bind(component, view, com.landalin.R.layout.v_help_markers_port);
    }
}
