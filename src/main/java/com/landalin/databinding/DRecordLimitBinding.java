/*
 * Exposes the two views of the d_record_limit layout, an ActiveButton and a title TextView, as
 * final fields set once by the constructor. Each static inflate or bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.d_record_limit. The shorter overloads
 * first supply DataBindingUtil.getDefaultComponent().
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

public abstract class DRecordLimitBinding extends ViewDataBinding {
    @NonNull
    public final com.landalin.core.components.ActiveButton btnYes;
    @NonNull
    public final android.widget.TextView tvTitle;
    /**
     * The implementing class passes the views it found by id. btnYes comes before tvTitle here,
     * even though tvTitle holds the lower slot in the id mapping.
     */
    protected DRecordLimitBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.landalin.core.components.ActiveButton btnYes, android.widget.TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnYes = btnYes;
        this.tvTitle = tvTitle;
    }

    //methods
    @NonNull
    public static DRecordLimitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, so callers need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DRecordLimitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates d_record_limit under root, attaching only when attachToRoot is true, and
        // returns its binding.
        return ViewDataBinding.<DRecordLimitBinding>inflateInternal(inflater, R.layout.d_record_limit, root, attachToRoot, component);
    }
    @NonNull
    public static DRecordLimitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DRecordLimitBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and no attach, the root view is left detached for the caller to
        // place.
        return ViewDataBinding.<DRecordLimitBinding>inflateInternal(inflater, R.layout.d_record_limit, null, false, component);
    }
    @NonNull
    public static DRecordLimitBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DRecordLimitBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up or creates the binding for a view already inflated from d_record_limit.
        return (DRecordLimitBinding) bind(component, view, R.layout.d_record_limit);
    }
}
