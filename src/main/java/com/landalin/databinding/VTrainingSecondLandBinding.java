/*
 * Gives typed access to the views of the v_training_second_land layout: a button, a background
 * image and a top text. It declares no bound variables and no setter. Every static inflate and
 * bind method ends in the library's inflateInternal or bind with that layout id, and casts the
 * result to this type. In the code shown, it is used as the vTrainingSecondLand child of
 * VTrainingSecondBinding, whose executeBindings sets the visibility of its root and then runs its
 * bindings.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;

@SuppressWarnings("unchecked")
public abstract class VTrainingSecondLandBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOK;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final TextView tvTop;

  /**
   * Stores views already looked up by the subclass; _localFieldCount is handed to the library base
   * unchanged.
   */
  protected VTrainingSecondLandBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnOK, ImageView ivBackground, TextView tvTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOK = btnOK;
    this.ivBackground = ivBackground;
    this.tvTop = tvTop;
  }

  /**
   * Default component; root supplies layout parameters, and attachToRoot decides whether the new
   * view is added to root.
   */
  @NonNull
  public static VTrainingSecondLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VTrainingSecondLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (VTrainingSecondLandBinding)inflateInternal(inflater, R.layout.v_training_second_land, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so getRoot() must be placed in a hierarchy by
   * the caller.
   */
  @NonNull
  public static VTrainingSecondLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VTrainingSecondLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (VTrainingSecondLandBinding)inflateInternal(inflater, R.layout.v_training_second_land, null, false, component);
  }

  /**
   * For a view already inflated from v_training_second_land; nothing is inflated.
   */
  public static VTrainingSecondLandBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VTrainingSecondLandBinding bind(@NonNull View view, @Nullable Object component) {
    return (VTrainingSecondLandBinding)bind(component, view, R.layout.v_training_second_land);
  }
}
