/*
 * Binds the f_player_renderer layout to typed references for its toolbar, its GL surface and that
 * surface's container, and its image buttons, plus a MarkerDetailFViewModel variable. Callers get
 * an instance through the static inflate or bind factories, which hand the layout resource to
 * ViewDataBinding; the concrete binding it builds fills the final fields through the protected
 * constructor. The view model lives in mViewModel, written by the subclass's setViewModel and read
 * by getViewModel. Overloads without a component use DataBindingUtil's default component and
 * forward to the ones that take it.
 */
package com.landalin.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;
import com.landalin.core.viewmodel.MarkerDetailFViewModel;

public abstract class FPlayerRendererBinding extends ViewDataBinding {
  @NonNull
  public final ImageView centerBtn;

  @NonNull
  public final ConstraintLayout glParent;

  @NonNull
  public final GLSurfaceView playerGlSurfaceView;

  @NonNull
  public final ImageView restartBtn;

  @NonNull
  public final Toolbar tbPreview;

  @NonNull
  public final ImageView yMinesBtn;

  @NonNull
  public final ImageView yPlusBtn;

  @NonNull
  public final ImageView zMinesBtn;

  @NonNull
  public final ImageView zPlusBtn;

  @Bindable
  protected MarkerDetailFViewModel mViewModel;

  /**
   * Parameters follow alphabetical field order, not layout order, so a subclass must pass each
   * view to the parameter of matching name; swapping two ImageView arguments, such as yPlusBtn and
   * zPlusBtn, still compiles but wires the wrong buttons.
   */
  protected FPlayerRendererBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView centerBtn, ConstraintLayout glParent, GLSurfaceView playerGlSurfaceView,
      ImageView restartBtn, Toolbar tbPreview, ImageView yMinesBtn, ImageView yPlusBtn,
      ImageView zMinesBtn, ImageView zPlusBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.centerBtn = centerBtn;
    this.glParent = glParent;
    this.playerGlSurfaceView = playerGlSurfaceView;
    this.restartBtn = restartBtn;
    this.tbPreview = tbPreview;
    this.yMinesBtn = yMinesBtn;
    this.yPlusBtn = yPlusBtn;
    this.zMinesBtn = zMinesBtn;
    this.zPlusBtn = zPlusBtn;
  }

  public abstract void setViewModel(@Nullable MarkerDetailFViewModel viewModel);

  @Nullable
  public MarkerDetailFViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FPlayerRendererBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FPlayerRendererBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.f_player_renderer, attaching to root only when attachToRoot is true; with
    // a null root the layout's root gets no layout parameters from a parent.
    return ViewDataBinding.<FPlayerRendererBinding>inflateInternal(inflater, R.layout.f_player_renderer, root, attachToRoot, component);
  }

  @NonNull
  public static FPlayerRendererBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FPlayerRendererBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and leaves the views detached for the caller to add.
    return ViewDataBinding.<FPlayerRendererBinding>inflateInternal(inflater, R.layout.f_player_renderer, null, false, component);
  }

  public static FPlayerRendererBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FPlayerRendererBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for view; the cast narrows the
    // returned ViewDataBinding to this type.
    return (FPlayerRendererBinding)bind(component, view, R.layout.f_player_renderer);
  }
}
