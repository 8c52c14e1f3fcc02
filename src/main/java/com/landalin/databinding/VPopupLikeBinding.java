/*
 * Exposes the five views of the v_popup_like layout: two ImageButton fields for like and dislike,
 * a close ImageButton, a ConstraintLayout and a TextView. A subclass fills them through the
 * protected constructor, and each field is final. The inflate overloads all reach
 * ViewDataBinding.inflateInternal with v_popup_like, and bind wraps an existing view through the
 * inherited bind. The overloads without a component use DataBindingUtil.getDefaultComponent().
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;

public abstract class VPopupLikeBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnDislikePopupLike;

  @NonNull
  public final ImageButton btnLikePopupLike;

  @Nullable
  public final ImageButton ibtnClosePopupLike;

  @NonNull
  public final ConstraintLayout popupLike;

  @NonNull
  public final TextView tvLikePopupLike;

  /**
   * The close button argument may be null, and it is stored as given; the other four are expected
   * non-null.
   */
  protected VPopupLikeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnDislikePopupLike, ImageButton btnLikePopupLike, ImageButton ibtnClosePopupLike,
      ConstraintLayout popupLike, TextView tvLikePopupLike) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDislikePopupLike = btnDislikePopupLike;
    this.btnLikePopupLike = btnLikePopupLike;
    this.ibtnClosePopupLike = ibtnClosePopupLike;
    this.popupLike = popupLike;
    this.tvLikePopupLike = tvLikePopupLike;
  }

  @NonNull
  public static VPopupLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component; a null root leaves the inflated view detached even when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VPopupLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both the parent and the component are passed unchanged, with the v_popup_like layout fixed.
    return ViewDataBinding.<VPopupLikeBinding>inflateInternal(inflater, R.layout.v_popup_like, root, attachToRoot, component);
  }

  @NonNull
  public static VPopupLikeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout parameters come only from the layout itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VPopupLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VPopupLikeBinding>inflateInternal(inflater, R.layout.v_popup_like, null, false, component);
  }

  /**
   * For a view already inflated from v_popup_like; the default component is used.
   */
  public static VPopupLikeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VPopupLikeBinding bind(@NonNull View view, @Nullable Object component) {
    return (VPopupLikeBinding)bind(component, view, R.layout.v_popup_like);
  }
}
