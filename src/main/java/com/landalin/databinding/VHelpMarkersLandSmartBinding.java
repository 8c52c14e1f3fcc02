/*
 * Declares the view references and the view-model slot for the v_help_markers_land_smart layout.
 * Static factories inflate that layout, or bind an existing view of it, through ViewDataBinding
 * and cast the result to this type. Subclasses must implement setHelpViewModel, and
 * getHelpViewModel only returns the stored field, which is null until a model is set.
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

public abstract class VHelpMarkersLandSmartBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout helpHint;
    @NonNull
    public final android.widget.ImageView ivMarkers;
    @NonNull
    public final android.widget.TextView tvMarkers;
    @NonNull
    public final android.widget.TextView tvWhereMarkers;
    /**
     * This field is written only through setHelpViewModel in subclasses; a null value means no
     * model is bound yet.
     */
    @Bindable
    protected com.landalin.core.viewmodel.HelpFViewModel mHelpViewModel;

    protected VHelpMarkersLandSmartBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Guideline guideline
        , androidx.constraintlayout.widget.ConstraintLayout helpHint
        , android.widget.ImageView ivMarkers
        , android.widget.TextView tvMarkers
        , android.widget.TextView tvWhereMarkers
    ) {
        // _localFieldCount tells the base class how many observable slots to keep. The view fields
        // are final, so the views must be passed here already resolved from the layout.
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline = guideline;
        this.helpHint = helpHint;
        this.ivMarkers = ivMarkers;
        this.tvMarkers = tvMarkers;
        this.tvWhereMarkers = tvWhereMarkers;
    }
    public abstract void setHelpViewModel(@Nullable com.landalin.core.viewmodel.HelpFViewModel HelpViewModel);

    @Nullable
    public com.landalin.core.viewmodel.HelpFViewModel getHelpViewModel() {
        return mHelpViewModel;
    }

    @NonNull
    public static VHelpMarkersLandSmartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component fall back to DataBindingUtil.getDefaultComponent(). The
        // cast holds only when the binding the library creates for this layout is of this type.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static VHelpMarkersLandSmartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (VHelpMarkersLandSmartBinding)ViewDataBinding.inflateInternal(inflater, com.landalin.R.layout.v_help_markers_land_smart, root, attachToRoot, component);
    }
    @NonNull
    public static VHelpMarkersLandSmartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static VHelpMarkersLandSmartBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the root view is not added anywhere, so the
        // caller must attach getRoot() itself.
        return (VHelpMarkersLandSmartBinding)ViewDataBinding.inflateInternal(inflater, com.landalin.R.layout.v_help_markers_land_smart, null, false, component);
    }
    public static VHelpMarkersLandSmartBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static VHelpMarkersLandSmartBinding bind(@NonNull View view, @Nullable Object component) {
        // bind wraps a view tree already inflated from this layout instead of inflating a new one.
        return (VHelpMarkersLandSmartBinding)bind(component, view, com.landalin.R.layout.v_help_markers_land_smart);
    }
}
