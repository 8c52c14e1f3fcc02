/*
 * Declares the typed binding for the video record layout: public handles for the microphone icon,
 * the start/stop icon and the time text, plus record and camera view model slots whose setters the
 * implementation class supplies. The static inflate and bind helpers all resolve to the
 * v_video_record layout. The overloads without a component pass DataBindingUtil's default
 * component, and the deprecated ones forward straight to ViewDataBinding. Callers get a
 * VVideoRecordBinding back and set the view models before the views show any data.
 */
package com.landalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;
import com.landalin.core.viewmodel.CameraViewModel;
import com.landalin.core.viewmodel.RecordViewModel;

public abstract class VVideoRecordBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMicrophone;

  @NonNull
  public final ImageView ivStartStop;

  @NonNull
  public final TextView tvTime;

  /**
   * Protected so the implementation's setter can assign it before flagging a rebind; the getter
   * returns it as is, which may be null.
   */
  @Bindable
  protected RecordViewModel mRecordViewModel;

  @Bindable
  protected CameraViewModel mCameraViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass will track; the three views
   * arrive already resolved from the inflated layout.
   */
  protected VVideoRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMicrophone, ImageView ivStartStop, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMicrophone = ivMicrophone;
    this.ivStartStop = ivStartStop;
    this.tvTime = tvTime;
  }

  /**
   * Implementations must store the model in mRecordViewModel and request a rebind, or the views
   * keep showing the old data.
   */
  public abstract void setRecordViewModel(@Nullable RecordViewModel recordViewModel);

  @Nullable
  public RecordViewModel getRecordViewModel() {
    return mRecordViewModel;
  }

  public abstract void setCameraViewModel(@Nullable CameraViewModel cameraViewModel);

  @Nullable
  public CameraViewModel getCameraViewModel() {
    return mCameraViewModel;
  }

  @NonNull
  public static VVideoRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default component, so this overload behaves like the deprecated one called with
    // DataBindingUtil.getDefaultComponent().
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VVideoRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<VVideoRecordBinding>inflateInternal(inflater, R.layout.v_video_record, parent, attachToParent, component);
  }

  @NonNull
  public static VVideoRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VVideoRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VVideoRecordBinding>inflateInternal(inflater, R.layout.v_video_record, null, false, component);
  }

  @NonNull
  public static VVideoRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VVideoRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the v_video_record layout id on the given view and casts the result
    // to this type.
    return (VVideoRecordBinding)bind(component, view, R.layout.v_video_record);
  }
}
