/*
 * Declares the settings screen's binding. It exposes the layout's FrameLayout and Toolbar as final
 * fields and offers static factories that inflate or bind layout f_settings. The overloads without
 * a component pass DataBindingUtil.getDefaultComponent() to the ones that take one, and those hand
 * the layout id to ViewDataBinding's inflateInternal or bind. No variables are declared, so the
 * class only gives typed access to the two views.
 */
package com.landalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;

public abstract class FSettingsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout clAuthContainer;

  @NonNull
  public final Toolbar tbSettings;

  protected FSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout clAuthContainer, Toolbar tbSettings) {
    // _localFieldCount goes straight to ViewDataBinding and sets how many observable slots the
    // concrete binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.clAuthContainer = clAuthContainer;
    this.tbSettings = tbSettings;
  }

  @NonNull
  public static FSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param inflater The LayoutInflater used to inflate the View.
   * @param root A View whose LayoutParams will be used to create
   *             the binding if attachToRoot is false.
   * @param attachToRoot true to attach the inflated View to root.
   */
  @Deprecated
  @NonNull
  public static FSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FSettingsBinding)ViewDataBinding.<FSettingsBinding>inflateInternal(inflater, R.layout.f_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param inflater The LayoutInflater used to inflate the View.
   */
  @Deprecated
  @NonNull
  public static FSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the returned root gets no layout params from a
    // parent.
    return (FSettingsBinding)ViewDataBinding.<FSettingsBinding>inflateInternal(inflater, R.layout.f_settings, null, false, component);
  }

  public static FSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // This resolves to ViewDataBinding's static bind(Object, View, int), which is told apart from
    // these overloads by its argument order.
    return (FSettingsBinding)bind(component, view, R.layout.f_settings);
  }
}
