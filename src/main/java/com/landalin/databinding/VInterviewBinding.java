/*
 * Exposes the interview screen's outer ConstraintLayout together with nested bindings for its
 * landscape and portrait sub-layouts. Callers reach the inner views through vInterviewLand and
 * vInterviewPort instead of looking each one up. Instances come from the inflate overloads or from
 * bind on an existing view, and the overloads without a component fill in the default one before
 * delegating.
 */
package com.landalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;

public abstract class VInterviewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout vInterview;

  /**
   * Holds the child binding of the included landscape layout, so its buttons, list and title are
   * read through this field.
   */
  @NonNull
  public final VInterviewLandBinding vInterviewLand;

  /**
   * Holds the child binding of the included portrait layout, which has the same set of views as
   * the landscape one under different names.
   */
  @NonNull
  public final VInterviewPortBinding vInterviewPort;

  protected VInterviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout vInterview, VInterviewLandBinding vInterviewLand,
      VInterviewPortBinding vInterviewPort) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vInterview = vInterview;
    this.vInterviewLand = vInterviewLand;
    this.vInterviewPort = vInterviewPort;
  }

  @NonNull
  public static VInterviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VInterviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate variants come down to this call, so each one creates the outer layout and its
    // two included layouts together.
    return ViewDataBinding.<VInterviewBinding>inflateInternal(inflater, R.layout.v_interview, root, attachToRoot, component);
  }

  @NonNull
  public static VInterviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VInterviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is detached until the caller
    // adds it somewhere.
    return ViewDataBinding.<VInterviewBinding>inflateInternal(inflater, R.layout.v_interview, null, false, component);
  }

  public static VInterviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VInterviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds when the view was inflated from v_interview.
    return (VInterviewBinding)bind(component, view, R.layout.v_interview);
  }
}
