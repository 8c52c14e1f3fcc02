/*
 * Holds typed references to the views of the v_find_markers_initial layout: a check box, a close
 * image, a circular progress view, two text views and the RelativeLayout root, each in a final
 * field. The static inflate overloads all end in ViewDataBinding.inflateInternal with that layout
 * id, and the bind overloads end in ViewDataBinding.bind. Either way the caller gets an instance
 * whose concrete subclass fills the fields from the view tree. Overloads that take no component
 * pass DataBindingUtil.getDefaultComponent().
 */
package com.landalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public abstract class VFindMarkersInitialBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbForever;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final CircularProgressView pbMarkers;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvPointAtImage;

  @NonNull
  public final RelativeLayout vFind;

  /**
   * Stores the view references that the subclass has already found in the layout. _localFieldCount
   * tells the base class how many observable fields it tracks; VFindMarkersInitialBindingImpl
   * passes 0.
   */
  protected VFindMarkersInitialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbForever, ImageView ivClose, CircularProgressView pbMarkers, TextView tvPercent,
      TextView tvPointAtImage, RelativeLayout vFind) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbForever = cbForever;
    this.ivClose = ivClose;
    this.pbMarkers = pbMarkers;
    this.tvPercent = tvPercent;
    this.tvPointAtImage = tvPointAtImage;
    this.vFind = vFind;
  }

  @NonNull
  public static VFindMarkersInitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static VFindMarkersInitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.v_find_markers_initial under root, attaching it only when attachToRoot is
    // true.
    return ViewDataBinding.<VFindMarkersInitialBinding>inflateInternal(inflater, R.layout.v_find_markers_initial, root, attachToRoot, component);
  }

  @NonNull
  public static VFindMarkersInitialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static VFindMarkersInitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and false, so the new root is not attached anywhere and the caller must
    // add it to a hierarchy.
    return ViewDataBinding.<VFindMarkersInitialBinding>inflateInternal(inflater, R.layout.v_find_markers_initial, null, false, component);
  }

  public static VFindMarkersInitialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static VFindMarkersInitialBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind to this type, so the view is expected to be the
    // root of a v_find_markers_initial layout.
    return (VFindMarkersInitialBinding)bind(component, view, R.layout.v_find_markers_initial);
  }
}
