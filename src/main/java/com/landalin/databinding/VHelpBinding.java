/*
 * Holds typed references to the v_help layout: a ConstraintLayout root, a ViewPager2, three
 * ImageButtons and a closing TextView, plus a bindable InfographicFViewModel slot. Subclasses
 * implement setInfographicViewModel, which stores into mInfographicViewModel and drives rebinding;
 * getInfographicViewModel reads that field back. The inflate and bind overloads resolve to
 * ViewDataBinding.inflateInternal or bind with R.layout.v_help, using the default binding
 * component when none is given.
 */
package com.landalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.landalin.R;
import com.landalin.core.viewmodel.InfographicFViewModel;

public abstract class VHelpBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout helpLayout;

  @NonNull
  public final ViewPager2 helpViewPager;

  @NonNull
  public final ImageButton ibError;

  @NonNull
  public final ImageButton ibHint;

  @NonNull
  public final ImageButton ibPortal;

  @NonNull
  public final TextView tvCloseInfo;

  /**
   * The subclass reads this model when it evaluates bindings and when it handles clicks. It stays
   * null until setInfographicViewModel is called.
   */
  @Bindable
  protected InfographicFViewModel mInfographicViewModel;

  /**
   * Receives views the subclass has already pulled from the layout. VHelpBindingImpl passes 3 as
   * the local field count, one for each LiveData it observes.
   */
  protected VHelpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout helpLayout, ViewPager2 helpViewPager, ImageButton ibError,
      ImageButton ibHint, ImageButton ibPortal, TextView tvCloseInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.helpLayout = helpLayout;
    this.helpViewPager = helpViewPager;
    this.ibError = ibError;
    this.ibHint = ibHint;
    this.ibPortal = ibPortal;
    this.tvCloseInfo = tvCloseInfo;
  }

  /**
   * VHelpBindingImpl stores the model here, marks its model bit dirty, notifies property id 6 and
   * requests a rebind.
   */
  public abstract void setInfographicViewModel(@Nullable InfographicFViewModel infographicViewModel);

  @Nullable
  public InfographicFViewModel getInfographicViewModel() {
    return mInfographicViewModel;
  }

  @NonNull
  public static VHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static VHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.v_help under root and attaches it only when attachToRoot is true.
    return ViewDataBinding.<VHelpBinding>inflateInternal(inflater, R.layout.v_help, root, attachToRoot, component);
  }

  @NonNull
  public static VHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static VHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attachment, leaving the caller to place the returned root view.
    return ViewDataBinding.<VHelpBinding>inflateInternal(inflater, R.layout.v_help, null, false, component);
  }

  public static VHelpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static VHelpBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the view to be the root of a v_help layout.
    return (VHelpBinding)bind(component, view, R.layout.v_help);
  }
}
