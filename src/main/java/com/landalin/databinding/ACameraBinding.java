/*
 * Binding for the a_camera layout that holds the layout's named views as final fields, two nested
 * bindings for included layouts, and two bindable view models whose setters are left to a subclass
 * such as ACameraBindingImpl. Every static factory ends in ViewDataBinding.inflateInternal or bind
 * with R.layout.a_camera, and uses the default binding component unless one is passed in. The
 * getters return whatever the subclass setters last stored, which is null until then.
 */
package com.landalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;
import com.landalin.core.viewmodel.CameraViewModel;
import com.landalin.core.viewmodel.RecordViewModel;

public abstract class ACameraBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout clFirstStart;

  @NonNull
  public final FrameLayout clForCustom;

  @NonNull
  public final ImageView ivLoadingLogo;

  @NonNull
  public final FrameLayout preview;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlMenu;

  @NonNull
  public final View snackBarView;

  @NonNull
  public final TextView tvDebug;

  /**
   * Binding of an included layout; the subclass pushes the camera view model into it and runs its
   * pending bindings after its own.
   */
  @NonNull
  public final VMarkerProgressBinding vMarkerProgress;

  @NonNull
  public final VVideoRecordBinding vRecord;

  /**
   * Read by the subclass when it rebinds; it is changed through the abstract setter so that dirty
   * flags and notifications are updated.
   */
  @Bindable
  protected CameraViewModel mCameraViewModel;

  @Bindable
  protected RecordViewModel mRecordViewModel;

  /**
   * The local field count tells the base class how many observable slots to reserve for this
   * layout's expressions.
   */
  protected ACameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout clFirstStart, FrameLayout clForCustom, ImageView ivLoadingLogo,
      FrameLayout preview, ProgressBar progressBar, RelativeLayout rlMenu, View snackBarView,
      TextView tvDebug, VMarkerProgressBinding vMarkerProgress, VVideoRecordBinding vRecord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clFirstStart = clFirstStart;
    this.clForCustom = clForCustom;
    this.ivLoadingLogo = ivLoadingLogo;
    this.preview = preview;
    this.progressBar = progressBar;
    this.rlMenu = rlMenu;
    this.snackBarView = snackBarView;
    this.tvDebug = tvDebug;
    this.vMarkerProgress = vMarkerProgress;
    this.vRecord = vRecord;
  }

  public abstract void setCameraViewModel(@Nullable CameraViewModel cameraViewModel);

  @Nullable
  public CameraViewModel getCameraViewModel() {
    return mCameraViewModel;
  }

  public abstract void setRecordViewModel(@Nullable RecordViewModel recordViewModel);

  @Nullable
  public RecordViewModel getRecordViewModel() {
    return mRecordViewModel;
  }

  @NonNull
  public static ACameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component registered on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ACameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ACameraBinding>inflateInternal(inflater, R.layout.a_camera, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment; the caller adds the returned root to a hierarchy.
   */
  @NonNull
  public static ACameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ACameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ACameraBinding>inflateInternal(inflater, R.layout.a_camera, null, false, component);
  }

  /**
   * Binds an already inflated view of the a_camera layout, using the default component.
   */
  public static ACameraBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ACameraBinding bind(@NonNull View view, @Nullable Object component) {
    return (ACameraBinding)bind(component, view, R.layout.a_camera);
  }
}
