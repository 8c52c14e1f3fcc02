/*
 * Holds typed references to the v_help_error layout: a RelativeLayout root, nested bindings for
 * the land and port variants (VHelpErrorLandBinding and VHelpErrorPortBinding), and two bindable
 * slots for a HelpFViewModel and a LinkClickListener. Subclasses implement the two setters, which
 * store into mHelpViewModel and mLinkClick; the getters only read those fields back. The inflate
 * and bind overloads resolve to ViewDataBinding with R.layout.v_help_error, falling back to
 * DataBindingUtil's default component.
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
import com.landalin.core.view.window.LinkClickListener;
import com.landalin.core.viewmodel.HelpFViewModel;

public abstract class VHelpErrorBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout helpError;

  /**
   * Each included layout has its own binding object with its own views and variables.
   */
  @NonNull
  public final VHelpErrorLandBinding vHelpErrorLand;

  @NonNull
  public final VHelpErrorPortBinding vHelpErrorPort;

  /**
   * Stays null until setHelpViewModel is called, and the getter returns it unchanged.
   */
  @Bindable
  protected HelpFViewModel mHelpViewModel;

  /**
   * Stays null until setLinkClick is called, and the getter returns it unchanged.
   */
  @Bindable
  protected LinkClickListener mLinkClick;

  /**
   * Receives the root view and the two nested bindings, which the subclass has already created
   * from the layout.
   */
  protected VHelpErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout helpError, VHelpErrorLandBinding vHelpErrorLand,
      VHelpErrorPortBinding vHelpErrorPort) {
    super(_bindingComponent, _root, _localFieldCount);
    this.helpError = helpError;
    this.vHelpErrorLand = vHelpErrorLand;
    this.vHelpErrorPort = vHelpErrorPort;
  }

  /**
   * Implementations store the model in mHelpViewModel and decide what to rebind.
   */
  public abstract void setHelpViewModel(@Nullable HelpFViewModel helpViewModel);

  @Nullable
  public HelpFViewModel getHelpViewModel() {
    return mHelpViewModel;
  }

  /**
   * Implementations store the listener in mLinkClick.
   */
  public abstract void setLinkClick(@Nullable LinkClickListener linkClick);

  @Nullable
  public LinkClickListener getLinkClick() {
    return mLinkClick;
  }

  @NonNull
  public static VHelpErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static VHelpErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.v_help_error under root and attaches it only when attachToRoot is true.
    return ViewDataBinding.<VHelpErrorBinding>inflateInternal(inflater, R.layout.v_help_error, root, attachToRoot, component);
  }

  @NonNull
  public static VHelpErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static VHelpErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attachment, leaving the caller to place the returned root view.
    return ViewDataBinding.<VHelpErrorBinding>inflateInternal(inflater, R.layout.v_help_error, null, false, component);
  }

  public static VHelpErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static VHelpErrorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the view to be the root of a v_help_error layout.
    return (VHelpErrorBinding)bind(component, view, R.layout.v_help_error);
  }
}
