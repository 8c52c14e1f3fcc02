/*
 * Exposes the album loading layout's views as public final fields and builds a binding for that
 * layout, either by inflating v_album_loading or by wrapping a view already inflated from it.
 * Overloads without a component argument pass DataBindingUtil's default component to the
 * deprecated overloads, which do the work through ViewDataBinding's inflateInternal or bind.
 */
package com.landalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

/**
 * A subclass fills the seven view fields once in its constructor, and callers then read them
 * directly.
 */
public abstract class VAlbumLoadingBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout externalLink;

  @NonNull
  public final ImageButton ivClose;

  @NonNull
  public final ImageView ivOK;

  @NonNull
  public final CircularProgressView pbMarkers;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final RelativeLayout vAlbumLoading;

  protected VAlbumLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout externalLink, ImageButton ivClose, ImageView ivOK,
      CircularProgressView pbMarkers, TextView tvPercent, TextView tvText,
      RelativeLayout vAlbumLoading) {
    // _localFieldCount is the number of observable slots the subclass tracks;
    // VAlbumLoadingBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.externalLink = externalLink;
    this.ivClose = ivClose;
    this.ivOK = ivOK;
    this.pbMarkers = pbMarkers;
    this.tvPercent = tvPercent;
    this.tvText = tvText;
    this.vAlbumLoading = vAlbumLoading;
  }

  @NonNull
  public static VAlbumLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true, the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VAlbumLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The cast relies on v_album_loading producing a VAlbumLoadingBinding; any other binding type
    // would throw ClassCastException.
    return (VAlbumLoadingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.v_album_loading, root, attachToRoot, component);
  }

  @NonNull
  public static VAlbumLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the deprecated overload below, with no parent and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VAlbumLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflating with a null parent means the root's layout parameters are not resolved against any
    // parent.
    return (VAlbumLoadingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.v_album_loading, null, false, component);
  }

  public static VAlbumLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VAlbumLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view from v_album_loading instead of inflating a new one.
    return (VAlbumLoadingBinding)bind(component, view, R.layout.v_album_loading);
  }
}
