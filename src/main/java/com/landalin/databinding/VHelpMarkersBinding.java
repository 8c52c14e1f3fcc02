/*
 * Holds the views of the v_help_markers layout, namely its RelativeLayout root and the included
 * portrait child binding, plus a bindable HelpFViewModel slot. As in the other bindings, the
 * overloads without a component use DataBindingUtil.getDefaultComponent(), and inflate and bind
 * resolve R.layout.v_help_markers through ViewDataBinding. The subclass decides what
 * setHelpViewModel does, and the getter only returns the field.
 */
package com.landalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;
import com.landalin.core.viewmodel.HelpFViewModel;

public abstract class VHelpMarkersBinding extends ViewDataBinding {
  @Bindable
  protected HelpFViewModel mHelpViewModel;

  /**
   * Root of the layout: the subclass fills it from slot 0 of its bindings array.
   */
  @NonNull
  public final RelativeLayout helpPortal;

  /**
   * The subclass takes this child binding from slot 2; the landscape child gets no public field
   * here and is held privately by the subclass.
   */
  @Nullable
  public final VHelpMarkersPortBinding port;

  /**
   * Stores both references as given; the field count tells ViewDataBinding how many observed slots
   * the subclass registers.
   */
  protected VHelpMarkersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout helpPortal, VHelpMarkersPortBinding port) {
    super(_bindingComponent, _root, _localFieldCount);
    this.helpPortal = helpPortal;
    this.port = port;
  }

  public abstract void setHelpViewModel(@Nullable HelpFViewModel helpViewModel);

  @Nullable
  public HelpFViewModel getHelpViewModel() {
    return mHelpViewModel;
  }

  @NonNull
  public static VHelpMarkersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VHelpMarkersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VHelpMarkersBinding>inflateInternal(inflater, R.layout.v_help_markers, root, attachToRoot, component);
  }

  @NonNull
  public static VHelpMarkersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VHelpMarkersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VHelpMarkersBinding>inflateInternal(inflater, R.layout.v_help_markers, null, false, component);
  }

  public static VHelpMarkersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VHelpMarkersBinding bind(@NonNull View view, @Nullable Object component) {
    return (VHelpMarkersBinding)bind(component, view, R.layout.v_help_markers);
  }
}
