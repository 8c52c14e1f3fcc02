/*
 * Holds typed references to the views of the v_help_hint_port layout and a bindable HelpFViewModel
 * slot, and offers static factories that inflate that layout or bind to it. Each inflate or bind
 * overload that takes no component fills in DataBindingUtil.getDefaultComponent() and forwards to
 * the overload that takes one, which passes R.layout.v_help_hint_port to ViewDataBinding. The
 * concrete subclass finds the views and hands them to the constructor, and it decides what
 * setHelpViewModel does, while getHelpViewModel only returns the stored field.
 */
package com.landalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;
import com.landalin.core.viewmodel.HelpFViewModel;

public abstract class VHelpHintPortBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout helpHint;

  @NonNull
  public final ImageView ivBaloon;

  @NonNull
  public final ImageView ivGrayGear;

  @NonNull
  public final ImageView ivPinkGear;

  @NonNull
  public final ImageView ivPoint;

  @NonNull
  public final ImageView ivSee;

  @NonNull
  public final ImageView ivWait;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvPointText;

  @NonNull
  public final TextView tvSee;

  @NonNull
  public final TextView tvSeeText;

  @NonNull
  public final TextView tvWait;

  @NonNull
  public final TextView tvWaitText;

  /**
   * Only subclasses assign this, in setHelpViewModel; this class just reads it back in
   * getHelpViewModel.
   */
  @Bindable
  protected HelpFViewModel mHelpViewModel;

  /**
   * Passes the binding component, root and observed-field count to ViewDataBinding unchanged, then
   * stores each view as given; no argument is checked for null here.
   */
  protected VHelpHintPortBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout helpHint, ImageView ivBaloon, ImageView ivGrayGear, ImageView ivPinkGear,
      ImageView ivPoint, ImageView ivSee, ImageView ivWait, TextView tvPoint, TextView tvPointText,
      TextView tvSee, TextView tvSeeText, TextView tvWait, TextView tvWaitText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.helpHint = helpHint;
    this.ivBaloon = ivBaloon;
    this.ivGrayGear = ivGrayGear;
    this.ivPinkGear = ivPinkGear;
    this.ivPoint = ivPoint;
    this.ivSee = ivSee;
    this.ivWait = ivWait;
    this.tvPoint = tvPoint;
    this.tvPointText = tvPointText;
    this.tvSee = tvSee;
    this.tvSeeText = tvSeeText;
    this.tvWait = tvWait;
    this.tvWaitText = tvWaitText;
  }

  public abstract void setHelpViewModel(@Nullable HelpFViewModel helpViewModel);

  @Nullable
  public HelpFViewModel getHelpViewModel() {
    return mHelpViewModel;
  }

  @NonNull
  public static VHelpHintPortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root, as with LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VHelpHintPortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VHelpHintPortBinding>inflateInternal(inflater, R.layout.v_help_hint_port, root, attachToRoot, component);
  }

  @NonNull
  public static VHelpHintPortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VHelpHintPortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the root gets no layout params from a
    // parent.
    return ViewDataBinding.<VHelpHintPortBinding>inflateInternal(inflater, R.layout.v_help_hint_port, null, false, component);
  }

  public static VHelpHintPortBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VHelpHintPortBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view belongs to v_help_hint_port; bind looks up the binding by that
    // layout id.
    return (VHelpHintPortBinding)bind(component, view, R.layout.v_help_hint_port);
  }
}
