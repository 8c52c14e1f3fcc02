/*
 * Binds the container layout v_training_second, which includes a landscape child binding and a
 * portrait child binding, together with the camera view model it is tied to. Each static inflate
 * and bind method ends in the library's inflateInternal or bind with that layout id, then casts
 * the result. The subclass decides from the model which child is visible. Callers set the model
 * through setCameraViewModel and reach the children's views through the two child fields.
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

public abstract class VTrainingSecondBinding extends ViewDataBinding {
  /**
   * Child binding for the included v_training_second_land layout; its views are reached through
   * it, for example vTrainingSecondLand.btnOK.
   */
  @NonNull
  public final VTrainingSecondLandBinding vTrainingSecondLand;

  @NonNull
  public final VTrainingSecondPortBinding vTrainingSecondPort;

  /**
   * Null until the subclass's setCameraViewModel stores a value; the getter returns it unchanged.
   */
  @Bindable
  protected CameraViewModel mCameraViewModel;

  protected VTrainingSecondBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VTrainingSecondLandBinding vTrainingSecondLand,
      VTrainingSecondPortBinding vTrainingSecondPort) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vTrainingSecondLand = vTrainingSecondLand;
    this.vTrainingSecondPort = vTrainingSecondPort;
  }

  public abstract void setCameraViewModel(@Nullable CameraViewModel cameraViewModel);

  @Nullable
  public CameraViewModel getCameraViewModel() {
    return mCameraViewModel;
  }

  /**
   * Uses the default binding component; attachToRoot decides whether the new view is added to
   * root.
   */
  @NonNull
  public static VTrainingSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VTrainingSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (VTrainingSecondBinding)inflateInternal(inflater, R.layout.v_training_second, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, leaving the caller to place getRoot() in a
   * hierarchy.
   */
  @NonNull
  public static VTrainingSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VTrainingSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (VTrainingSecondBinding)inflateInternal(inflater, R.layout.v_training_second, null, false, component);
  }

  /**
   * For a view already inflated from v_training_second; nothing new is inflated.
   */
  public static VTrainingSecondBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VTrainingSecondBinding bind(@NonNull View view, @Nullable Object component) {
    return (VTrainingSecondBinding)bind(component, view, R.layout.v_training_second);
  }
}
