/*
 * Gives typed access to a full-screen image layout that holds a close button and a zoomable image
 * view. Callers get an instance either by inflating the layout through an inflate overload or by
 * wrapping an already inflated view with bind. The short overloads only add the default binding
 * component and then delegate to the longer ones.
 */
package com.landalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public abstract class VImageFullScreenBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton ivClose;

  @NonNull
  public final SubsamplingScaleImageView ivScalable;

  /**
   * Each view reference is assigned once here and then kept for the life of the binding, so a
   * caller can rely on ivClose and ivScalable without looking them up again.
   */
  protected VImageFullScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton ivClose, SubsamplingScaleImageView ivScalable) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivScalable = ivScalable;
  }

  @NonNull
  public static VImageFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VImageFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here, which ties the binding to the v_image_full_screen layout and
    // to no other.
    return ViewDataBinding.<VImageFullScreenBinding>inflateInternal(inflater, R.layout.v_image_full_screen, root, attachToRoot, component);
  }

  @NonNull
  public static VImageFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VImageFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed and attachToRoot is false, so the caller has to add the returned root
    // view to a hierarchy itself.
    return ViewDataBinding.<VImageFullScreenBinding>inflateInternal(inflater, R.layout.v_image_full_screen, null, false, component);
  }

  public static VImageFullScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VImageFullScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from v_image_full_screen; a view inflated from another layout
    // produces a binding of another type.
    return (VImageFullScreenBinding)bind(component, view, R.layout.v_image_full_screen);
  }
}
