/*
 * Declares the binding for the v_marker_small layout: three view fields and three bindable
 * variables (a link string, a loading Boolean and a DetailClickListener), plus static inflate and
 * bind factories. Each variable has a public getter and an abstract setter. Setters are abstract
 * so that the implementation can mark dirty bits and request a rebind. The overloads without a
 * component pass DataBindingUtil's default component on to the Object-component overloads, which
 * call inflateInternal or bind with the layout id.
 */
package com.landalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;
import com.landalin.core.adapters.DetailClickListener;
import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class VMarkerSmallBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMT;

  @NonNull
  public final ImageView ivMarker;

  @NonNull
  public final ShimmerFrameLayout sflMarker;

  /**
   * Each of the three bindable fields is null until its setter runs, and the getters return them
   * unchanged.
   */
  @Bindable
  protected String mLink;

  /**
   * A Boolean object, so null is allowed; the implementation unboxes null as false.
   */
  @Bindable
  protected Boolean mIsLoading;

  @Bindable
  protected DetailClickListener mListener;

  /**
   * _localFieldCount is the number of observed slots; VMarkerSmallBindingImpl passes 0.
   */
  protected VMarkerSmallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMT, ImageView ivMarker, ShimmerFrameLayout sflMarker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMT = ivMT;
    this.ivMarker = ivMarker;
    this.sflMarker = sflMarker;
  }

  public abstract void setLink(@Nullable String link);

  @Nullable
  public String getLink() {
    return mLink;
  }

  public abstract void setIsLoading(@Nullable Boolean isLoading);

  @Nullable
  public Boolean getIsLoading() {
    return mIsLoading;
  }

  public abstract void setListener(@Nullable DetailClickListener listener);

  @Nullable
  public DetailClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static VMarkerSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static VMarkerSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<VMarkerSmallBinding>inflateInternal(inflater, R.layout.v_marker_small, root, attachToRoot, component);
  }

  @NonNull
  public static VMarkerSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static VMarkerSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false give a detached view whose root layout parameters are not applied.
    return ViewDataBinding.<VMarkerSmallBinding>inflateInternal(inflater, R.layout.v_marker_small, null, false, component);
  }

  @NonNull
  public static VMarkerSmallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static VMarkerSmallBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from v_marker_small.
    return (VMarkerSmallBinding)bind(component, view, R.layout.v_marker_small);
  }
}
