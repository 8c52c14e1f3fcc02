/*
 * Holds the landscape help-error binding's seven views, taken from the v_help_error_land layout,
 * as final fields, and keeps the helpViewModel and linkClick variables with getters. The setters
 * are left abstract so a subclass can record the change and schedule a rebind. The static inflate
 * and bind methods all resolve to that layout, through either the default component or a given
 * one.
 */
package com.landalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalin.core.view.window.LinkClickListener;
import com.landalin.core.viewmodel.HelpFViewModel;

public abstract class VHelpErrorLandBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout helpError;
    @NonNull
    public final ImageView ivError;
    @NonNull
    public final ImageView ivLetter;
    @NonNull
    public final TextView tvMarkers;
    @NonNull
    public final TextView tvTextError;
    @NonNull
    public final TextView tvTitleError;

    /**
     * Written by the subclass setters and read back by the getters; both may be null.
     */
    @Bindable
    protected HelpFViewModel mHelpViewModel;
    @Bindable
    protected LinkClickListener mLinkClick;

    /**
     * _localFieldCount is the number of observed fields the subclass tracks; the views arrive
     * already resolved from the layout.
     */
    protected VHelpErrorLandBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Guideline guideline
        , androidx.constraintlayout.widget.ConstraintLayout helpError
        , ImageView ivError
        , ImageView ivLetter
        , TextView tvMarkers
        , TextView tvTextError
        , TextView tvTitleError
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline = guideline;
        this.helpError = helpError;
        this.ivError = ivError;
        this.ivLetter = ivLetter;
        this.tvMarkers = tvMarkers;
        this.tvTextError = tvTextError;
        this.tvTitleError = tvTitleError;
    }
    public abstract void setHelpViewModel(@Nullable HelpFViewModel helpViewModel);
    @Nullable
    public HelpFViewModel getHelpViewModel() {
        return mHelpViewModel;
    }
    public abstract void setLinkClick(@Nullable LinkClickListener linkClick);
    @Nullable
    public LinkClickListener getLinkClick() {
        return mLinkClick;
    }

    /**
     * Uses the default component; with attachToRoot true and a non-null root, the inflated layout
     * is added to that parent.
     */
    @NonNull
    public static VHelpErrorLandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes straight to inflateInternal with the v_help_error_land layout id.
     */
    @NonNull
    @Deprecated
    public static VHelpErrorLandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<VHelpErrorLandBinding>inflateInternal(inflater, com.landalin.R.layout.v_help_error_land, root, attachToRoot, component);
    }
    @NonNull
    public static VHelpErrorLandBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static VHelpErrorLandBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return ViewDataBinding.<VHelpErrorLandBinding>inflateInternal(inflater, com.landalin.R.layout.v_help_error_land, null, false, component);
    }
    /**
     * Binds an already inflated view instead of inflating a new one.
     */
    public static VHelpErrorLandBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static VHelpErrorLandBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this type, so the view must come from the v_help_error_land
        // layout.
        return (VHelpErrorLandBinding)bind(component, view, com.landalin.R.layout.v_help_error_land);
    }
}
