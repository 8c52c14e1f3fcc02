/*
 * Declares the typed view handles and the view-model slot for the v_help_hint layout, along with
 * static inflate and bind methods that all lead to ViewDataBinding with that layout id; subclasses
 * supply setHelpViewModel and the actual binding.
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

public abstract class VHelpHintBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Returned by getHelpViewModel; subclasses write it in their setHelpViewModel.
   */
  @Bindable
  protected HelpFViewModel mHelpViewModel;

  public final RelativeLayout helpHint;

  /**
   * Child bindings for the two included layouts, exposed so callers can reach the views inside
   * them.
   */
  public final VHelpHintLandBinding vHelpHintLand;

  public final VHelpHintPortBinding vHelpHintPort;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve for this binding.
   */
  protected VHelpHintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout helpHint, VHelpHintLandBinding vHelpHintLand,
      VHelpHintPortBinding vHelpHintPort) {
    super(_bindingComponent, _root, _localFieldCount);
    this.helpHint = helpHint;
    this.vHelpHintLand = vHelpHintLand;
    this.vHelpHintPort = vHelpHintPort;
  }

  public abstract void setHelpViewModel(@Nullable HelpFViewModel helpViewModel);

  @Nullable
  public HelpFViewModel getHelpViewModel() {
    return mHelpViewModel;
  }

  @NonNull
  public static VHelpHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Without an explicit component, the default component from DataBindingUtil is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VHelpHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VHelpHintBinding>inflateInternal(inflater, R.layout.v_help_hint, root, attachToRoot, component);
  }

  @NonNull
  public static VHelpHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VHelpHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // view hierarchy itself.
    return ViewDataBinding.<VHelpHintBinding>inflateInternal(inflater, R.layout.v_help_hint, null, false, component);
  }

  @NonNull
  public static VHelpHintBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VHelpHintBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view; the cast holds only if the view was inflated from
    // v_help_hint.
    return (VHelpHintBinding)bind(component, view, R.layout.v_help_hint);
  }
}
