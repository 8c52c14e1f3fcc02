/*
 * Declares the binding for layout v_album_card. It holds fifteen final view fields, three bindable
 * variables (an AlbumVM, an OnAlbumItemClickListener and a link String) and the static inflate and
 * bind factories. The variable setters are abstract, so only the concrete subclass decides how a
 * new value reaches the views; the getters just return the protected fields. Factories without a
 * component pass DataBindingUtil.getDefaultComponent() and end in ViewDataBinding's
 * inflateInternal or bind with the layout id.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;
import com.landalin.albums.AlbumVM;
import com.landalin.core.view.window.albums.OnAlbumItemClickListener;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public abstract class VAlbumCardBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivAddAlbum;

  @NonNull
  public final ImageView ivAlbumDownload;

  @NonNull
  public final ImageView ivAlbumPreview;

  @NonNull
  public final ImageView ivIconMarkers;

  @NonNull
  public final ImageView ivIconUsers;

  @NonNull
  public final ImageView ivPinned;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final CircularProgressView pbAlbum;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final ConstraintLayout surface;

  @NonNull
  public final TextView tvAlbumTitle;

  @NonNull
  public final TextView tvMarkersCount;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvUsersCount;

  @Bindable
  protected AlbumVM mAlbumVM;

  @Bindable
  protected OnAlbumItemClickListener mClickListener;

  @Bindable
  protected String mLink;

  protected VAlbumCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, ImageView ivAddAlbum, ImageView ivAlbumDownload, ImageView ivAlbumPreview,
      ImageView ivIconMarkers, ImageView ivIconUsers, ImageView ivPinned, ImageView ivShare,
      CircularProgressView pbAlbum, ShimmerFrameLayout shimmer, ConstraintLayout surface,
      TextView tvAlbumTitle, TextView tvMarkersCount, TextView tvPercent, TextView tvUsersCount) {
    // Stores the views in parameter order. A subclass must keep that order exactly, because
    // several parameters share a type (seven ImageViews, four TextViews) and a swap would still
    // compile while binding the wrong view.
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.ivAddAlbum = ivAddAlbum;
    this.ivAlbumDownload = ivAlbumDownload;
    this.ivAlbumPreview = ivAlbumPreview;
    this.ivIconMarkers = ivIconMarkers;
    this.ivIconUsers = ivIconUsers;
    this.ivPinned = ivPinned;
    this.ivShare = ivShare;
    this.pbAlbum = pbAlbum;
    this.shimmer = shimmer;
    this.surface = surface;
    this.tvAlbumTitle = tvAlbumTitle;
    this.tvMarkersCount = tvMarkersCount;
    this.tvPercent = tvPercent;
    this.tvUsersCount = tvUsersCount;
  }

  public abstract void setAlbumVM(@Nullable AlbumVM albumVM);

  @Nullable
  public AlbumVM getAlbumVM() {
    return mAlbumVM;
  }

  public abstract void setClickListener(@Nullable OnAlbumItemClickListener clickListener);

  @Nullable
  public OnAlbumItemClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setLink(@Nullable String link);

  @Nullable
  public String getLink() {
    return mLink;
  }

  @NonNull
  public static VAlbumCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param inflater The LayoutInflater used to inflate the View.
   * @param root A View whose LayoutParams will be used to create
   *             the binding if attachToRoot is false.
   * @param attachToRoot true to attach the inflated View to root.
   */
  @Deprecated
  @NonNull
  public static VAlbumCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates v_album_card through the library and casts the result; attachToRoot decides whether
    // the card is added to root or only takes its layout params.
    return (VAlbumCardBinding)ViewDataBinding.<VAlbumCardBinding>inflateInternal(inflater, R.layout.v_album_card, root, attachToRoot, component);
  }

  @NonNull
  public static VAlbumCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param inflater The LayoutInflater used to inflate the View.
   */
  @Deprecated
  @NonNull
  public static VAlbumCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above, but with no parent, so the card is neither attached nor given
    // parent layout params.
    return (VAlbumCardBinding)ViewDataBinding.<VAlbumCardBinding>inflateInternal(inflater, R.layout.v_album_card, null, false, component);
  }

  public static VAlbumCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VAlbumCardBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves to ViewDataBinding's static bind(Object, View, int), which binds an already
    // inflated view under this layout id.
    return (VAlbumCardBinding)bind(component, view, R.layout.v_album_card);
  }
}
