/*
 * Binds the f_marker layout to typed view references and a MarkerDetailFViewModel variable. The
 * static inflate and bind factories hand the layout resource to ViewDataBinding, which builds the
 * concrete binding and fills the final view fields through the protected constructor. The view
 * model is held in mViewModel, written by a subclass through the abstract setViewModel and read
 * back by getViewModel. Overloads without a component argument use DataBindingUtil's default
 * component and forward to the overloads that take one.
 */
package com.landalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.landalin.R;
import com.landalin.core.viewmodel.MarkerDetailFViewModel;
import com.google.android.material.appbar.AppBarLayout;

public abstract class FMarkerBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayoutCompat loadingF;

  @NonNull
  public final ViewPager2 lvpMarkers;

  @NonNull
  public final Button showContentBtn;

  @NonNull
  public final Toolbar tbAlbums;

  @Bindable
  protected MarkerDetailFViewModel mViewModel;

  /**
   * Each view argument is stored once in a final field, so the references stay fixed for the
   * binding's life; _localFieldCount goes to the parent first, where it sizes the table of
   * observed fields.
   */
  protected FMarkerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, LinearLayoutCompat loadingF, ViewPager2 lvpMarkers,
      Button showContentBtn, Toolbar tbAlbums) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.loadingF = loadingF;
    this.lvpMarkers = lvpMarkers;
    this.showContentBtn = showContentBtn;
    this.tbAlbums = tbAlbums;
  }

  public abstract void setViewModel(@Nullable MarkerDetailFViewModel viewModel);

  @Nullable
  public MarkerDetailFViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FMarkerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FMarkerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.f_marker under root, attaching it only when attachToRoot
    // is true, and returns the binding built for the inflated views.
    return ViewDataBinding.<FMarkerBinding>inflateInternal(inflater, R.layout.f_marker, root, attachToRoot, component);
  }

  @NonNull
  public static FMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FMarkerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the returned root view is detached and the
    // caller must add it to a hierarchy.
    return ViewDataBinding.<FMarkerBinding>inflateInternal(inflater, R.layout.f_marker, null, false, component);
  }

  public static FMarkerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FMarkerBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for view; the cast narrows the
    // returned ViewDataBinding to this type.
    return (FMarkerBinding)bind(component, view, R.layout.f_marker);
  }
}
