/*
 * Data binding for the d_message layout that exposes its two ActiveButton controls, a
 * ConstraintLayout, a text input and a title as final fields. It declares no bindable variables,
 * and the local field count comes from whichever subclass constructs it. All static factories
 * resolve to inflateInternal or bind with R.layout.d_message, using the default component unless
 * one is supplied.
 */
package com.landalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;
import com.landalin.core.components.ActiveButton;

public abstract class DMessageBinding extends ViewDataBinding {
  @NonNull
  public final ActiveButton btnCancel;

  @NonNull
  public final ActiveButton btnSend;

  @NonNull
  public final ConstraintLayout dMessage;

  @NonNull
  public final EditText etTextMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only stores the views the subclass located; the base constructor receives the component, the
   * root and the slot count.
   */
  protected DMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActiveButton btnCancel, ActiveButton btnSend, ConstraintLayout dMessage,
      EditText etTextMessage, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnSend = btnSend;
    this.dMessage = dMessage;
    this.etTextMessage = etTextMessage;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DMessageBinding>inflateInternal(inflater, R.layout.d_message, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, which leaves the caller to attach the returned root.
   */
  @NonNull
  public static DMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DMessageBinding>inflateInternal(inflater, R.layout.d_message, null, false, component);
  }

  /**
   * Binds a view already inflated from d_message; the deprecated overload casts the result of the
   * base bind.
   */
  public static DMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DMessageBinding bind(@NonNull View view, @Nullable Object component) {
    return (DMessageBinding)bind(component, view, R.layout.d_message);
  }
}
