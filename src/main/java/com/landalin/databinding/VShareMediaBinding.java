/*
 * Exposes the views of the v_share_media layout: a preview image, a UniversalVideoView with its
 * UniversalMediaController, and share, cancel and save image buttons, each paired with a text
 * view. Every static factory goes through ViewDataBinding with R.layout.v_share_media, which
 * returns a concrete subclass that maps these views. Overloads without a component pass
 * DataBindingUtil's default one.
 */
package com.landalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

@SuppressWarnings("unchecked")
public abstract class VShareMediaBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton ibCancel;

  @NonNull
  public final ImageButton ibSave;

  @NonNull
  public final ImageButton ibShare;

  @NonNull
  public final ImageView ivSharePreview;

  @NonNull
  public final UniversalMediaController mcShare;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvShare;

  /**
   * The root ConstraintLayout has no field here; VShareMediaBindingImpl keeps it in a private
   * field of its own.
   */
  @NonNull
  public final UniversalVideoView vvShare;

  /**
   * All nine views arrive already found in the inflated tree and are stored once.
   * VShareMediaBindingImpl passes 0 for _localFieldCount.
   */
  protected VShareMediaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton ibCancel, ImageButton ibSave, ImageButton ibShare, ImageView ivSharePreview,
      UniversalMediaController mcShare, TextView tvCancel, TextView tvSave, TextView tvShare,
      UniversalVideoView vvShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ibCancel = ibCancel;
    this.ibSave = ibSave;
    this.ibShare = ibShare;
    this.ivSharePreview = ivSharePreview;
    this.mcShare = mcShare;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
    this.tvShare = tvShare;
    this.vvShare = vvShare;
  }

  @NonNull
  public static VShareMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VShareMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // If attachToParent is true the root is added to parent; if false, parent only supplies layout
    // params.
    return ViewDataBinding.<VShareMediaBinding>inflateInternal(inflater, R.layout.v_share_media, parent, attachToParent, component);
  }

  @NonNull
  public static VShareMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VShareMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VShareMediaBinding>inflateInternal(inflater, R.layout.v_share_media, null, false, component);
  }

  @NonNull
  public static VShareMediaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VShareMediaBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a tree inflated from v_share_media, because the layout id
    // selects which binding class is built.
    return (VShareMediaBinding)bind(component, view, R.layout.v_share_media);
  }
}
