/*
 * Holds typed references to the views of the R.layout.v_training_first_port layout, along with the
 * camera view model bound to it. It also offers static entry points that either inflate that
 * layout or attach to a view already inflated from it. Each entry point ends in inflateInternal or
 * the library bind method with that layout id, then casts the result to this type. The concrete
 * subclass fills the fields and reacts to the view model. Callers hand over the model through
 * setCameraViewModel, and the views are refreshed on the binding's next pass.
 */
package com.landalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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

@SuppressWarnings("unchecked")
public abstract class VTrainingFirstPortBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOK;

  @NonNull
  public final ConstraintLayout clTrainingFirstPort;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final CircularProgressView pbMarkers;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvTop;

  /**
   * Written only by the subclass's setCameraViewModel; getCameraViewModel returns it as is, and it
   * stays null until a model is set.
   */
  @Bindable
  protected CameraViewModel mCameraViewModel;

  /**
   * Receives views the subclass has already looked up and keeps them; _localFieldCount is the
   * number of observable slots the subclass watches, passed unchanged to the library base.
   */
  protected VTrainingFirstPortBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnOK, ConstraintLayout clTrainingFirstPort, ImageView ivBackground,
      CircularProgressView pbMarkers, TextView tvBottom, TextView tvPercent, TextView tvTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOK = btnOK;
    this.clTrainingFirstPort = clTrainingFirstPort;
    this.ivBackground = ivBackground;
    this.pbMarkers = pbMarkers;
    this.tvBottom = tvBottom;
    this.tvPercent = tvPercent;
    this.tvTop = tvTop;
  }

  public abstract void setCameraViewModel(@Nullable CameraViewModel cameraViewModel);

  @Nullable
  public CameraViewModel getCameraViewModel() {
    return mCameraViewModel;
  }

  /**
   * Uses the library's default binding component; root supplies layout parameters, and
   * attachToRoot decides whether the new view is also added to it.
   */
  @NonNull
  public static VTrainingFirstPortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated because it takes an explicit component; the non-deprecated overloads reach
   * it with DataBindingUtil.getDefaultComponent().
   */
  @NonNull
  @Deprecated
  public static VTrainingFirstPortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (VTrainingFirstPortBinding)inflateInternal(inflater, R.layout.v_training_first_port, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a view
   * hierarchy itself.
   */
  @NonNull
  public static VTrainingFirstPortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VTrainingFirstPortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (VTrainingFirstPortBinding)inflateInternal(inflater, R.layout.v_training_first_port, null, false, component);
  }

  /**
   * Works on a view already inflated from v_training_first_port instead of inflating a new one,
   * again with the default component.
   */
  public static VTrainingFirstPortBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VTrainingFirstPortBinding bind(@NonNull View view, @Nullable Object component) {
    return (VTrainingFirstPortBinding)bind(component, view, R.layout.v_training_first_port);
  }
}
