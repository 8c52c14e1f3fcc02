/*
 * Binds the shimmerable marker pager layout: a small image, a zoomable large-image view and the
 * shimmer container around them. Along with the three fixed view fields it holds one bindable
 * value, a link Uri. The layout binding reads that value, and the implementation class supplies
 * setLink. Instances come from the inflate overloads or from bind, and the short overloads fill in
 * the default binding component.
 */
package com.landalin.databinding;

import android.net.Uri;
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
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.piasy.biv.view.BigImageView;

public abstract class VMarkerPagerShimmerableBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMT;

  @NonNull
  public final BigImageView ivScalable;

  /**
   * The shimmer container from the Facebook shimmer library; the binding only exposes it, so
   * starting or stopping the effect is left to the caller.
   */
  @NonNull
  public final ShimmerFrameLayout sflMarker;

  /**
   * Protected so that the implementation can store the value in setLink; it stays null until a
   * link is set.
   */
  @Bindable
  protected Uri mLink;

  protected VMarkerPagerShimmerableBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivMT, BigImageView ivScalable,
      ShimmerFrameLayout sflMarker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMT = ivMT;
    this.ivScalable = ivScalable;
    this.sflMarker = sflMarker;
  }

  /**
   * Left abstract because storing the link and scheduling the rebind happen in the implementation.
   */
  public abstract void setLink(@Nullable Uri link);

  @Nullable
  public Uri getLink() {
    // Returns the last value given to setLink, or null if none has been set.
    return mLink;
  }

  @NonNull
  public static VMarkerPagerShimmerableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VMarkerPagerShimmerableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end here, which ties this binding to v_marker_pager_shimmerable.
    return ViewDataBinding.<VMarkerPagerShimmerableBinding>inflateInternal(inflater, R.layout.v_marker_pager_shimmerable, root, attachToRoot, component);
  }

  @NonNull
  public static VMarkerPagerShimmerableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VMarkerPagerShimmerableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root comes back detached, since no parent is given.
    return ViewDataBinding.<VMarkerPagerShimmerableBinding>inflateInternal(inflater, R.layout.v_marker_pager_shimmerable, null, false, component);
  }

  public static VMarkerPagerShimmerableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VMarkerPagerShimmerableBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view of the v_marker_pager_shimmerable layout.
    return (VMarkerPagerShimmerableBinding)bind(component, view, R.layout.v_marker_pager_shimmerable);
  }
}
