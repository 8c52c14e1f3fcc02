/*
 * Gives typed access to the full-screen slideshow layout's close button and LoopingViewPager.
 * Callers inflate v_slideshow_full_screen, with or without a parent, or bind a view already
 * inflated from it. Every path reaches ViewDataBinding with that layout id, and the forms without
 * a component use DataBindingUtil's default.
 */
package com.landalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;
import com.asksira.loopingviewpager.LoopingViewPager;

@SuppressWarnings("unchecked")
public abstract class VSlideshowFullScreenBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton ivClose;

  @NonNull
  public final LoopingViewPager vpSlideshow;

  /**
   * A concrete subclass sets both views here once. _localFieldCount is the number of observable
   * fields that subclass tracks.
   */
  protected VSlideshowFullScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton ivClose, LoopingViewPager vpSlideshow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.vpSlideshow = vpSlideshow;
  }

  @NonNull
  public static VSlideshowFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same as the four-argument overload except that the component is supplied here rather than by
    // the caller.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VSlideshowFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<VSlideshowFullScreenBinding>inflateInternal(inflater, R.layout.v_slideshow_full_screen, parent, attachToParent, component);
  }

  @NonNull
  public static VSlideshowFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VSlideshowFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the root comes back unattached and without layout params taken from a
    // parent.
    return ViewDataBinding.<VSlideshowFullScreenBinding>inflateInternal(inflater, R.layout.v_slideshow_full_screen, null, false, component);
  }

  @NonNull
  public static VSlideshowFullScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VSlideshowFullScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class to build, and the result is then cast to this
    // type.
    return (VSlideshowFullScreenBinding)bind(component, view, R.layout.v_slideshow_full_screen);
  }
}
