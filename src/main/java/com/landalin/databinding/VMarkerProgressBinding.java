/*
 * Declares the binding for the v_marker_progress layout: five view fields and a bindable
 * CameraViewModel field, plus static inflate and bind factories. The overloads without a component
 * pass DataBindingUtil's default component to the Object-component overloads. Those call
 * inflateInternal or bind with the layout id. A subclass supplies setCameraViewModel and decides
 * how the model's values reach the views.
 */
package com.landalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;
import com.landalin.core.viewmodel.CameraViewModel;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public abstract class VMarkerProgressBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout markersInitialization;

  @NonNull
  public final CircularProgressView pbMarkers;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvText;

  /**
   * Written only through setCameraViewModel in the subclass; getCameraViewModel returns it as is,
   * so it is null until a model is set.
   */
  @Bindable
  protected CameraViewModel mCameraViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks;
   * VMarkerProgressBindingImpl passes 4.
   */
  protected VMarkerProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout markersInitialization, CircularProgressView pbMarkers, TextView tvPercent,
      TextView tvProgress, TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.markersInitialization = markersInitialization;
    this.pbMarkers = pbMarkers;
    this.tvPercent = tvPercent;
    this.tvProgress = tvProgress;
    this.tvText = tvText;
  }

  /**
   * Abstract so that the implementation can mark its dirty bits and request a rebind whenever the
   * model is replaced.
   */
  public abstract void setCameraViewModel(@Nullable CameraViewModel cameraViewModel);

  @Nullable
  public CameraViewModel getCameraViewModel() {
    return mCameraViewModel;
  }

  @NonNull
  public static VMarkerProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static VMarkerProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<VMarkerProgressBinding>inflateInternal(inflater, R.layout.v_marker_progress, root, attachToRoot, component);
  }

  @NonNull
  public static VMarkerProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static VMarkerProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false give a detached view whose root layout parameters are not applied.
    return ViewDataBinding.<VMarkerProgressBinding>inflateInternal(inflater, R.layout.v_marker_progress, null, false, component);
  }

  @NonNull
  public static VMarkerProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static VMarkerProgressBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from v_marker_progress.
    return (VMarkerProgressBinding)bind(component, view, R.layout.v_marker_progress);
  }
}
