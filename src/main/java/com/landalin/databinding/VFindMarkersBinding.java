/*
 * Exposes the find-markers layout's views as public final fields and builds a binding for that
 * layout, either by inflating v_find_markers or by wrapping a view already inflated from it.
 * Overloads without a component argument pass DataBindingUtil's default component to the
 * deprecated overloads, which do the work through ViewDataBinding's inflateInternal or bind.
 */
package com.landalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;
import com.landalin.core.components.ActiveButton;

/**
 * The root view is not among these fields; a subclass sets the five fields once in its
 * constructor.
 */
public abstract class VFindMarkersBinding extends ViewDataBinding {
  @NonNull
  public final ActiveButton btnNeedHelp;

  @NonNull
  public final CheckBox cbForever;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLogoPoint;

  @NonNull
  public final TextView tvPointAtImage;

  protected VFindMarkersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActiveButton btnNeedHelp, CheckBox cbForever, ImageView ivClose, ImageView ivLogoPoint,
      TextView tvPointAtImage) {
    // _localFieldCount is the number of observable slots the subclass tracks;
    // VFindMarkersBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNeedHelp = btnNeedHelp;
    this.cbForever = cbForever;
    this.ivClose = ivClose;
    this.ivLogoPoint = ivLogoPoint;
    this.tvPointAtImage = tvPointAtImage;
  }

  @NonNull
  public static VFindMarkersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VFindMarkersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on v_find_markers producing a VFindMarkersBinding; any other binding type
    // would throw ClassCastException.
    return (VFindMarkersBinding)ViewDataBinding.inflateInternal(inflater, R.layout.v_find_markers, root, attachToRoot, component);
  }

  @NonNull
  public static VFindMarkersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VFindMarkersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating with a null parent and no attach means the root's layout parameters are not
    // resolved against any parent.
    return (VFindMarkersBinding)ViewDataBinding.inflateInternal(inflater, R.layout.v_find_markers, null, false, component);
  }

  public static VFindMarkersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VFindMarkersBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view from v_find_markers instead of inflating a new one.
    return (VFindMarkersBinding)bind(component, view, R.layout.v_find_markers);
  }
}
