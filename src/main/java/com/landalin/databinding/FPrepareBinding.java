/*
 * Binds the f_prepare layout to typed references for its buttons, guidelines, images, texts and
 * container, plus a PrepareViewModel variable. The static inflate and bind factories hand the
 * layout resource to ViewDataBinding, which builds the concrete binding and fills every final view
 * field through the protected constructor. The view model is held in mPrepareViewModel, written by
 * the subclass's setPrepareViewModel and read back by getPrepareViewModel. Factory overloads
 * without a component use DataBindingUtil's default component and forward to the overloads that
 * take one.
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

public abstract class FPrepareBinding extends ViewDataBinding {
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
  public final ImageView ivInside;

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

  /**
   * A field named view; in the static bind methods below, the parameter of the same name is always
   * the argument, since a static method has no instance whose field it could reach.
   */
  @NonNull
  public final View view;

  @Bindable
  protected PrepareViewModel mPrepareViewModel;

  /**
   * Parameters follow the field names sorted as strings, not layout order, so guideline10 comes
   * before guideline2, and arguments of one type sit side by side (three ActiveButtons, seven
   * Guidelines, five TextViews); a subclass that swaps two of the same type still compiles but
   * wires the wrong views.
   */
  protected FPrepareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActiveButton btnRepeat, ActiveButton btnRepeatDataset, ActiveButton btnResume,
      ConstraintLayout clPrepare, Guideline gl, Guideline guideline10, Guideline guideline2,
      Guideline guideline4, Guideline guideline5, Guideline guideline7, Guideline guideline8,
      ImageView ivBackground, ImageView ivInside, ImageView ivOutside, TextView tvHintText,
      TextView tvHintTitle, TextView tvText, TextView tvTextPercentLoading, TextView tvTitle,
      View view) {
    // The parent is set up with _localFieldCount before any view is stored, which sizes its table
    // of observed fields.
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
    this.ivInside = ivInside;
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
  public static FPrepareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FPrepareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.f_prepare under root and attaches only when attachToRoot is true; the
    // returned binding holds the inflated views either way.
    return ViewDataBinding.<FPrepareBinding>inflateInternal(inflater, R.layout.f_prepare, root, attachToRoot, component);
  }

  @NonNull
  public static FPrepareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FPrepareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must add the root view to a hierarchy itself.
    return ViewDataBinding.<FPrepareBinding>inflateInternal(inflater, R.layout.f_prepare, null, false, component);
  }

  public static FPrepareBinding bind(@NonNull View view) {
    // Supplies the default component, then relies on the overload below for the lookup and cast.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FPrepareBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for view; the cast narrows the
    // returned ViewDataBinding to this type.
    return (FPrepareBinding)bind(component, view, R.layout.f_prepare);
  }
}
