/*
 * Gives typed access to the views of the v_video_full_screen layout: a ConstraintLayout parent, a
 * close ImageButton, a UniversalVideoView and its UniversalMediaController. No bound variables are
 * declared, so there is no setter to call, and callers work with the views directly once inflated
 * or bound. Each static entry point ends in the library's inflateInternal or bind with that layout
 * id, then casts the result to this type.
 */
package com.landalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

public abstract class VVideoFullScreenBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout fullScreenParent;

  @NonNull
  public final ImageButton ivClose;

  @NonNull
  public final UniversalMediaController mcFullScreen;

  @NonNull
  public final UniversalVideoView uvvFullScreen;

  /**
   * Stores the four views the subclass looked up, each declared non-null; _localFieldCount is
   * passed unchanged to the library base.
   */
  protected VVideoFullScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout fullScreenParent, ImageButton ivClose, UniversalMediaController mcFullScreen,
      UniversalVideoView uvvFullScreen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fullScreenParent = fullScreenParent;
    this.ivClose = ivClose;
    this.mcFullScreen = mcFullScreen;
    this.uvvFullScreen = uvvFullScreen;
  }

  /**
   * Default component; root supplies layout parameters, and attachToRoot decides whether the new
   * view is added to it.
   */
  @NonNull
  public static VVideoFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated for taking an explicit component; the other inflate overloads reach it with
   * the default one.
   */
  @NonNull
  @Deprecated
  public static VVideoFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (VVideoFullScreenBinding)inflateInternal(inflater, R.layout.v_video_full_screen, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so getRoot() still has to be added to a
   * hierarchy.
   */
  @NonNull
  public static VVideoFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VVideoFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (VVideoFullScreenBinding)inflateInternal(inflater, R.layout.v_video_full_screen, null, false, component);
  }

  /**
   * For a view already inflated from v_video_full_screen; no new views are created.
   */
  public static VVideoFullScreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VVideoFullScreenBinding bind(@NonNull View view, @Nullable Object component) {
    return (VVideoFullScreenBinding)bind(component, view, R.layout.v_video_full_screen);
  }
}
