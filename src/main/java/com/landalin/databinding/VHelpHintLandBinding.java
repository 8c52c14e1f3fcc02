/*
 * Declares typed handles to the views of the v_help_hint_land layout, which has a ConstraintLayout
 * root with six image views and six text views, along with a view-model slot. Static inflate and
 * bind methods resolve to ViewDataBinding with that layout id. The subclass decides how the
 * handles are filled and what setHelpViewModel does; every handle is final and is set once, in the
 * constructor.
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

public abstract class VHelpHintLandBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Returned by getHelpViewModel; written by the subclass's setHelpViewModel.
   */
  @Bindable
  protected HelpFViewModel mHelpViewModel;

  public final ConstraintLayout helpHint;

  public final ImageView ivBaloon;

  public final ImageView ivGrayGear;

  public final ImageView ivPinkGear;

  public final ImageView ivPoint;

  public final ImageView ivSee;

  public final ImageView ivWait;

  public final TextView tvPoint;

  public final TextView tvPointText;

  public final TextView tvSee;

  public final TextView tvSeeText;

  public final TextView tvWait;

  public final TextView tvWaitText;

  /**
   * The views arrive in a fixed parameter order that the subclass must match when it picks them
   * from its binding array; _localFieldCount is the number of observable slots to reserve.
   */
  protected VHelpHintLandBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
  public static VHelpHintLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VHelpHintLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the landscape layout, optionally into root; when attachToRoot is false, root is
    // used only for layout parameters.
    return ViewDataBinding.<VHelpHintLandBinding>inflateInternal(inflater, R.layout.v_help_hint_land, root, attachToRoot, component);
  }

  @NonNull
  public static VHelpHintLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VHelpHintLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must attach the returned root
    // itself.
    return ViewDataBinding.<VHelpHintLandBinding>inflateInternal(inflater, R.layout.v_help_hint_land, null, false, component);
  }

  @NonNull
  public static VHelpHintLandBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VHelpHintLandBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view; the cast holds only if the view came from v_help_hint_land.
    return (VHelpHintLandBinding)bind(component, view, R.layout.v_help_hint_land);
  }
}
