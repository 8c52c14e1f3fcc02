/*
 * Declares the typed binding for the v_help_markers_port_smart layout. It exposes four views and
 * the current HelpFViewModel. Its static inflate and bind methods create a binding or attach one
 * to an existing view through ViewDataBinding, using the default binding component when none is
 * given. The implementing subclass supplies setHelpViewModel, which stores the model and schedules
 * a rebind.
 */
package com.landalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;
import com.landalin.core.viewmodel.HelpFViewModel;

public abstract class VHelpMarkersPortSmartBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout helpHint;
    @NonNull
    public final ImageView ivMarkers;
    @NonNull
    public final TextView tvMarkers;
    @NonNull
    public final TextView tvWhereMarkers;
    /**
     * Read back by getHelpViewModel and may be null.
     */
    @Bindable
    protected HelpFViewModel mHelpViewModel;
    /**
     * _localFieldCount tells the base class how many LiveData slots to track. The implementing
     * subclass passes 2.
     */
    protected VHelpMarkersPortSmartBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ConstraintLayout helpHint, ImageView ivMarkers, TextView tvMarkers,
        TextView tvWhereMarkers) {
        super(_bindingComponent, _root, _localFieldCount);
        this.helpHint = helpHint;
        this.ivMarkers = ivMarkers;
        this.tvMarkers = tvMarkers;
        this.tvWhereMarkers = tvWhereMarkers;
    }
    public abstract void setHelpViewModel(@Nullable HelpFViewModel helpViewModel);
    @Nullable
    public HelpFViewModel getHelpViewModel() {
        return mHelpViewModel;
    }
    @NonNull
    public static VHelpMarkersPortSmartBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static VHelpMarkersPortSmartBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot is passed through unchanged. With false, the view takes layout params from
        // root but is not added to it.
        return ViewDataBinding.<VHelpMarkersPortSmartBinding>inflateInternal(inflater, R.layout.v_help_markers_port_smart, root, attachToRoot, component);
    }
    @NonNull
    public static VHelpMarkersPortSmartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static VHelpMarkersPortSmartBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent, so the returned root is detached and has no parent layout
        // params.
        return ViewDataBinding.<VHelpMarkersPortSmartBinding>inflateInternal(inflater, R.layout.v_help_markers_port_smart, null, false, component);
    }
    @NonNull
    public static VHelpMarkersPortSmartBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static VHelpMarkersPortSmartBinding bind(@NonNull View view, @Nullable Object component) {
        // Attaches to a view that is already inflated. The cast assumes the view is the root of
        // this layout.
        return (VHelpMarkersPortSmartBinding)bind(component, view, R.layout.v_help_markers_port_smart);
    }
}
