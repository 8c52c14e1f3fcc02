/*
 * Declares the view fields and the inflate and bind entry points for the f_prepare_smart layout,
 * holding each view as a final field alongside the bindable PrepareViewModel. The inflate
 * overloads without a component pass DataBindingUtil.getDefaultComponent() to those that take one.
 * Those overloads call ViewDataBinding.inflateInternal with the layout id, while bind wraps an
 * existing view and casts the result.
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
import com.landalin.core.components.ActiveButton;
import com.landalin.core.viewmodel.PrepareViewModel;

/**
 * Abstract: a subclass supplies setPrepareViewModel and the rebinding logic that pushes view-model
 * values into these views.
 */
public abstract class FPrepareSmartBinding extends ViewDataBinding {
  @NonNull
  public final ActiveButton btnRepeat;

  @NonNull
  public final ActiveButton btnRepeatDataset;

  @NonNull
  public final ActiveButton btnResume;

  @NonNull
  public final ConstraintLayout clPrepare;

  @NonNull
  public final Guideline gl;

  @NonNull
  public final Guideline guideline10;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivOutside;

  @NonNull
  public final TextView tvHintText;

  @NonNull
  public final TextView tvHintTitle;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTextPercentLoading;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View view;

  /**
   * Written by the subclass's setter; getPrepareViewModel returns it as is, which is null until a
   * view model is set.
   */
  @Bindable
  protected PrepareViewModel mPrepareViewModel;

  protected FPrepareSmartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActiveButton btnRepeat, ActiveButton btnRepeatDataset, ActiveButton btnResume,
      ConstraintLayout clPrepare, Guideline gl, Guideline guideline10, Guideline guideline2,
      Guideline guideline4, Guideline guideline5, Guideline guideline7, Guideline guideline8,
      ImageView ivBackground, ImageView ivOutside, TextView tvHintText, TextView tvHintTitle,
      TextView tvText, TextView tvTextPercentLoading, TextView tvTitle, View view) {
    // _localFieldCount tells the base class how many observable slots to allocate. The view
    // arguments must arrive in the same order as the parameters, since each one is stored in the
    // field of the same name.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRepeat = btnRepeat;
    this.btnRepeatDataset = btnRepeatDataset;
    this.btnResume = btnResume;
    this.clPrepare = clPrepare;
    this.gl = gl;
    this.guideline10 = guideline10;
    this.guideline2 = guideline2;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.guideline7 = guideline7;
    this.guideline8 = guideline8;
    this.ivBackground = ivBackground;
    this.ivOutside = ivOutside;
    this.tvHintText = tvHintText;
    this.tvHintTitle = tvHintTitle;
    this.tvText = tvText;
    this.tvTextPercentLoading = tvTextPercentLoading;
    this.tvTitle = tvTitle;
    this.view = view;
  }

  public abstract void setPrepareViewModel(@Nullable PrepareViewModel prepareViewModel);

  @Nullable
  public PrepareViewModel getPrepareViewModel() {
    return mPrepareViewModel;
  }

  @NonNull
  public static FPrepareSmartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Convenience form that uses the default binding component; attachToRoot decides whether the
    // inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FPrepareSmartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FPrepareSmartBinding>inflateInternal(inflater, R.layout.f_prepare_smart, root, attachToRoot, component);
  }

  @NonNull
  public static FPrepareSmartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FPrepareSmartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root's layout params are not applied until the caller adds
    // the view to a container.
    return ViewDataBinding.<FPrepareSmartBinding>inflateInternal(inflater, R.layout.f_prepare_smart, null, false, component);
  }

  public static FPrepareSmartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FPrepareSmartBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that was already inflated from f_prepare_smart. The returned binding is cast to
    // this type, so the view must come from that layout.
    return (FPrepareSmartBinding)bind(component, view, R.layout.f_prepare_smart);
  }
}
