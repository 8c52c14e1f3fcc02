/*
 * Gives typed access to the views of the v_repeat layout: three buttons, a text view, and the
 * ConstraintLayout held in vError. Instances come only from the static inflate and bind methods,
 * which route to ViewDataBinding with R.layout.v_repeat. Overloads without a component use
 * DataBindingUtil's default component. VRepeatBindingImpl maps the views onto these fields and
 * tracks pending rebinds.
 */
package com.landalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;
import com.landalin.core.components.ActiveButton;

@SuppressWarnings("unchecked")
public abstract class VRepeatBinding extends ViewDataBinding {
  @NonNull
  public final ActiveButton btnCancel;

  @NonNull
  public final ActiveButton btnOK;

  @NonNull
  public final ActiveButton btnRepeat;

  @NonNull
  public final TextView tvTextRepeat;

  /**
   * VRepeatBindingImpl fills this from bindings[0], the layout's root view, so it is the whole
   * layout rather than one child.
   */
  @NonNull
  public final ConstraintLayout vError;

  /**
   * Each field is assigned exactly once here; the subclass decides which mapped view goes into
   * which slot.
   */
  protected VRepeatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActiveButton btnCancel, ActiveButton btnOK, ActiveButton btnRepeat, TextView tvTextRepeat,
      ConstraintLayout vError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnOK = btnOK;
    this.btnRepeat = btnRepeat;
    this.tvTextRepeat = tvTextRepeat;
    this.vError = vError;
  }

  @NonNull
  public static VRepeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VRepeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is false, parent only supplies layout params and the caller adds
    // getRoot() to a hierarchy itself.
    return ViewDataBinding.<VRepeatBinding>inflateInternal(inflater, R.layout.v_repeat, parent, attachToParent, component);
  }

  @NonNull
  public static VRepeatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VRepeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the root comes back detached and has no layout params taken from a
    // parent.
    return ViewDataBinding.<VRepeatBinding>inflateInternal(inflater, R.layout.v_repeat, null, false, component);
  }

  @NonNull
  public static VRepeatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VRepeatBinding bind(@NonNull View view, @Nullable Object component) {
    return (VRepeatBinding)bind(component, view, R.layout.v_repeat);
  }
}
