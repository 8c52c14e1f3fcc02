/*
 * Gives typed access to the views of the d_write_us layout through final fields set in the
 * constructor, including its root RelativeLayout as dWrite. Static inflate overloads inflate
 * R.layout.d_write_us, and bind overloads attach to an existing view. All of them go through
 * ViewDataBinding, using DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.landalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;

public abstract class DWriteUsBinding extends ViewDataBinding {
    @NonNull
    public final com.landalin.core.components.ActiveButton btnNo;
    @NonNull
    public final com.landalin.core.components.ActiveButton btnYes;
    /**
     * dWrite receives slot 0 of the mapped views, which holds the layout's root.
     */
    @NonNull
    public final RelativeLayout dWrite;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final View vSecond;
    /**
     * Views are taken in alphabetical field order, so btnNo comes before btnYes and dWrite before
     * tvTitle.
     */
    protected DWriteUsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.landalin.core.components.ActiveButton btnNo, com.landalin.core.components.ActiveButton btnYes
        , RelativeLayout dWrite, android.widget.TextView tvTitle, View vSecond
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNo = btnNo;
        this.btnYes = btnYes;
        this.dWrite = dWrite;
        this.tvTitle = tvTitle;
        this.vSecond = vSecond;
    }

    //methods
    @NonNull
    public static DWriteUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DWriteUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates d_write_us under root, attaching only when attachToRoot is true.
        return ViewDataBinding.<DWriteUsBinding>inflateInternal(inflater, R.layout.d_write_us, root, attachToRoot, component);
    }
    @NonNull
    public static DWriteUsBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for the two-argument overload with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DWriteUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attach, leaving the root view detached for the caller to
        // place.
        return ViewDataBinding.<DWriteUsBinding>inflateInternal(inflater, R.layout.d_write_us, null, false, component);
    }
    @NonNull
    public static DWriteUsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DWriteUsBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding for a view already inflated from d_write_us, cast to this type.
        return (DWriteUsBinding) bind(component, view, R.layout.d_write_us);
    }
}
