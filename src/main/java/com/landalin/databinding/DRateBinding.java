/*
 * Holds typed references to the views of the d_rate layout: four ActiveButtons, a title TextView
 * and three plain Views, each assigned once in the constructor as a final field. Every static
 * inflate and bind overload ends in ViewDataBinding's inflateInternal or bind with
 * R.layout.d_rate. The overloads without a component first fill in
 * DataBindingUtil.getDefaultComponent(). The implementing class supplies the views it found, in
 * the constructor's parameter order.
 */
package com.landalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;

public abstract class DRateBinding extends ViewDataBinding {
    @NonNull
    public final com.landalin.core.components.ActiveButton btnLater;
    @NonNull
    public final com.landalin.core.components.ActiveButton btnNo;
    @NonNull
    public final com.landalin.core.components.ActiveButton btnNotNotify;
    @NonNull
    public final com.landalin.core.components.ActiveButton btnYes;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final View vFourth;
    @NonNull
    public final View vSecond;
    @NonNull
    public final View vThird;
    /**
     * Parameters come in alphabetical field order, not layout order. Because most are ActiveButton
     * or plain View, a view passed to the wrong slot still matches the type.
     */
    protected DRateBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.landalin.core.components.ActiveButton btnLater, com.landalin.core.components.ActiveButton btnNo
        , com.landalin.core.components.ActiveButton btnNotNotify, com.landalin.core.components.ActiveButton btnYes
        , android.widget.TextView tvTitle, View vFourth, View vSecond, View vThird
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLater = btnLater;
        this.btnNo = btnNo;
        this.btnNotNotify = btnNotNotify;
        this.btnYes = btnYes;
        this.tvTitle = tvTitle;
        this.vFourth = vFourth;
        this.vSecond = vSecond;
        this.vThird = vThird;
    }

    //methods
    @NonNull
    public static DRateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and delegates to the deprecated four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DRateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates d_rate under root, attaching only when attachToRoot is true,
        // and returns the binding cast to DRateBinding.
        return ViewDataBinding.<DRateBinding>inflateInternal(inflater, R.layout.d_rate, root, attachToRoot, component);
    }
    @NonNull
    public static DRateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DRateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false for attach, so the returned root view has no parent and
        // the caller must add it to a hierarchy.
        return ViewDataBinding.<DRateBinding>inflateInternal(inflater, R.layout.d_rate, null, false, component);
    }
    @NonNull
    public static DRateBinding bind(@NonNull View view) {
        // Shorthand for the two-argument bind with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DRateBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up or creates the binding for a view already inflated from d_rate and casts it to
        // DRateBinding.
        return (DRateBinding) bind(component, view, R.layout.d_rate);
    }
}
