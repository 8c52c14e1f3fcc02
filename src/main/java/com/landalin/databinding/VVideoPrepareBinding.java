package com.landalin.databinding;

import com.landalin.R;

/**
 * The type V video prepare binding.
 */
public final class VVideoPrepareBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final android.widget.LinearLayout rootView;

  @androidx.annotation.NonNull
  public final android.widget.ProgressBar progressBar2;

  /**
   * Private, so instances come only from inflate or bind, and bind guarantees progressBar2 is
   * non-null.
   */
  private VVideoPrepareBinding(@androidx.annotation.NonNull android.widget.LinearLayout rootView,
      @androidx.annotation.NonNull android.widget.ProgressBar progressBar2) {
    this.rootView = rootView;
    this.progressBar2 = progressBar2;
  }

  @Override
  @androidx.annotation.NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate v video prepare binding.
   *
   * @param inflater the inflater
   * @return the v video prepare binding
   */
  @androidx.annotation.NonNull
  public static VVideoPrepareBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate v video prepare binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the v video prepare binding
   */
  @androidx.annotation.NonNull
  public static VVideoPrepareBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached and then added by hand, with parent used only for
    // layout params. Passing attachToParent true requires a non-null parent.
    android.view.View root = inflater.inflate(R.layout.v_video_prepare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind v video prepare binding.
   *
   * @param rootView the root view
   * @return the v video prepare binding
   */
  @androidx.annotation.NonNull
  public static VVideoPrepareBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // 1. Check missing views.
    android.widget.ProgressBar progressBar2 = (android.widget.ProgressBar) rootView.findViewById(R.id.progressBar2);
    // Fails at once with the resource name, so a layout lacking this view reports which ID is
    // absent.
    if (progressBar2 == null) {
      final String name = rootView.getResources().getResourceName(R.id.progressBar2);
      throw new NullPointerException("Missing required view with ID: " + name);
    }

    // 2. Bind views.
    return new VVideoPrepareBinding((android.widget.LinearLayout) rootView, progressBar2);
  }
}
