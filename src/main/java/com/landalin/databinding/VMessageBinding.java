/*
 * Declares the binding for the v_message layout: a date text view, a text view and a bindable
 * Message, plus static inflate and bind factories. The overloads without a component pass
 * DataBindingUtil's default component on to the Object-component overloads, which call
 * inflateInternal or bind with the layout id. The subclass implements setMessage and the view
 * updates.
 */
package com.landalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;
import com.landalin.common.models.scripts.Message;

public abstract class VMessageBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvText;

  /**
   * Null until setMessage runs; getMessage returns it unchanged.
   */
  @Bindable
  protected Message mMessage;

  /**
   * VMessageBindingImpl passes 0 here because nothing is observed.
   */
  protected VMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDate, TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDate = tvDate;
    this.tvText = tvText;
  }

  /**
   * Abstract so that the implementation can mark a dirty bit and request a rebind when the message
   * changes.
   */
  public abstract void setMessage(@Nullable Message message);

  @Nullable
  public Message getMessage() {
    return mMessage;
  }

  @NonNull
  public static VMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static VMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<VMessageBinding>inflateInternal(inflater, R.layout.v_message, root, attachToRoot, component);
  }

  @NonNull
  public static VMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static VMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false give a detached view whose root layout parameters are not applied.
    return ViewDataBinding.<VMessageBinding>inflateInternal(inflater, R.layout.v_message, null, false, component);
  }

  @NonNull
  public static VMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static VMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from v_message.
    return (VMessageBinding)bind(component, view, R.layout.v_message);
  }
}
