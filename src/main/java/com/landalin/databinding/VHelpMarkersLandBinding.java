/*
 * Holds typed references to the views of the v_help_markers_land layout (a guideline, a
 * ConstraintLayout, two images and four texts) plus a bindable HelpFViewModel slot. The
 * constructor only stores the views the subclass found, setHelpViewModel is left to the subclass,
 * and getHelpViewModel returns the stored field. The static inflate and bind overloads without a
 * component fill in DataBindingUtil.getDefaultComponent() and forward to the overloads that pass
 * R.layout.v_help_markers_land to ViewDataBinding.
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
import com.landalin.core.viewmodel.HelpFViewModel;

public abstract class VHelpMarkersLandBinding extends ViewDataBinding {
  /**
   * A Guideline only positions other views and draws nothing, but it is kept here like the other
   * views.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout helpHint;

  @NonNull
  public final ImageView ivLightHouse;

  @NonNull
  public final ImageView ivMarkers;

  @NonNull
  public final TextView tvCreateMarkers;

  @NonNull
  public final TextView tvMakeOwn;

  @NonNull
  public final TextView tvMarkers;

  @NonNull
  public final TextView tvWhereMarkers;

  /**
   * Read by getHelpViewModel; VHelpMarkersBindingImpl passes its own view model down through
   * setHelpViewModel.
   */
  @Bindable
  protected HelpFViewModel mHelpViewModel;

  protected VHelpMarkersLandBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, ConstraintLayout helpHint, ImageView ivLightHouse, ImageView ivMarkers,
      TextView tvCreateMarkers, TextView tvMakeOwn, TextView tvMarkers, TextView tvWhereMarkers) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.helpHint = helpHint;
    this.ivLightHouse = ivLightHouse;
    this.ivMarkers = ivMarkers;
    this.tvCreateMarkers = tvCreateMarkers;
    this.tvMakeOwn = tvMakeOwn;
    this.tvMarkers = tvMarkers;
    this.tvWhereMarkers = tvWhereMarkers;
  }

  public abstract void setHelpViewModel(@Nullable HelpFViewModel helpViewModel);

  @Nullable
  public HelpFViewModel getHelpViewModel() {
    return mHelpViewModel;
  }

  @NonNull
  public static VHelpMarkersLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root, as with LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VHelpMarkersLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VHelpMarkersLandBinding>inflateInternal(inflater, R.layout.v_help_markers_land, root, attachToRoot, component);
  }

  @NonNull
  public static VHelpMarkersLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VHelpMarkersLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the result is not attached and gets no layout params from a parent.
    return ViewDataBinding.<VHelpMarkersLandBinding>inflateInternal(inflater, R.layout.v_help_markers_land, null, false, component);
  }

  public static VHelpMarkersLandBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VHelpMarkersLandBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view belongs to v_help_markers_land; bind looks up the binding by that
    // layout id.
    return (VHelpMarkersLandBinding)bind(component, view, R.layout.v_help_markers_land);
  }
}
