/*
 * Declares the typed binding for the v_help_markers_smart layout. The only view it exposes is the
 * helpPortal RelativeLayout, and it also holds the HelpFViewModel shared with its implementing
 * subclass. The static inflate and bind methods go through ViewDataBinding and fall back to the
 * default binding component.
 */
package com.landalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;
import com.landalin.core.viewmodel.HelpFViewModel;

public abstract class VHelpMarkersSmartBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout helpPortal;
    /**
     * Set by the subclass's setHelpViewModel, which also hands the model to both included layouts.
     */
    @Bindable
    protected HelpFViewModel mHelpViewModel;
    /**
     * _localFieldCount is the number of LiveData slots the base class tracks. The implementing
     * subclass passes 1, for isPortrait.
     */
    protected VHelpMarkersSmartBinding(Object _bindingComponent, View _root,
        int _localFieldCount, RelativeLayout helpPortal) {
        super(_bindingComponent, _root, _localFieldCount);
        this.helpPortal = helpPortal;
    }
    public abstract void setHelpViewModel(@Nullable HelpFViewModel helpViewModel);
    @Nullable
    public HelpFViewModel getHelpViewModel() {
        return mHelpViewModel;
    }
    @NonNull
    public static VHelpMarkersSmartBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static VHelpMarkersSmartBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The inflate overloads end here or in the parentless variant below, each with the
        // v_help_markers_smart layout id.
        return ViewDataBinding.<VHelpMarkersSmartBinding>inflateInternal(inflater, R.layout.v_help_markers_smart, root, attachToRoot, component);
    }
    @NonNull
    public static VHelpMarkersSmartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static VHelpMarkersSmartBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<VHelpMarkersSmartBinding>inflateInternal(inflater, R.layout.v_help_markers_smart, null, false, component);
    }
    @NonNull
    public static VHelpMarkersSmartBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static VHelpMarkersSmartBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view is the root of a v_help_markers_smart layout.
        return (VHelpMarkersSmartBinding)bind(component, view, R.layout.v_help_markers_smart);
    }
}
