/*
 * Wraps the v_training layout, which nests two other bindings and carries a CameraViewModel
 * variable. The static inflate and bind methods go through ViewDataBinding with
 * R.layout.v_training. setCameraViewModel is left to the concrete subclass, while
 * getCameraViewModel returns whatever mCameraViewModel currently holds.
 */
package com.landalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;
import com.landalin.core.viewmodel.CameraViewModel;

@SuppressWarnings("unchecked")
public abstract class VTrainingBinding extends ViewDataBinding {
  /**
   * These are bindings for included layouts rather than plain views, so their own views are
   * reached through them, for example through vTrainingFirst.getRoot().
   */
  @NonNull
  public final VTrainingFirstBinding vTrainingFirst;

  @NonNull
  public final VTrainingSecondBinding vTrainingSecond;

  @Bindable
  protected CameraViewModel mCameraViewModel;

  protected VTrainingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VTrainingFirstBinding vTrainingFirst, VTrainingSecondBinding vTrainingSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vTrainingFirst = vTrainingFirst;
    this.vTrainingSecond = vTrainingSecond;
  }

  /**
   * Left to the concrete subclass; the parameter may be null.
   */
  public abstract void setCameraViewModel(@Nullable CameraViewModel cameraViewModel);

  /**
   * Returns null until a model has been assigned.
   */
  @Nullable
  public CameraViewModel getCameraViewModel() {
    return mCameraViewModel;
  }

  @NonNull
  public static VTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // attachToParent decides whether the root is added to parent or parent only supplies layout
    // params.
    return ViewDataBinding.<VTrainingBinding>inflateInternal(inflater, R.layout.v_training, parent, attachToParent, component);
  }

  @NonNull
  public static VTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VTrainingBinding>inflateInternal(inflater, R.layout.v_training, null, false, component);
  }

  @NonNull
  public static VTrainingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VTrainingBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class to build for this view, and the result is then
    // cast to this type.
    return (VTrainingBinding)bind(component, view, R.layout.v_training);
  }
}
