/*
 * View binding for a_prepare whose RelativeLayout root doubles as clContainer, so both fields
 * refer to the same view. The inflate overloads inflate unattached, add the root to the parent
 * only on request, and finish through bind, which rejects a null view with a NullPointerException.
 */
package com.landalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landalin.R;

public final class APrepareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout clContainer;

  private APrepareBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout clContainer) {
    this.rootView = rootView;
    this.clContainer = clContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static APrepareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static APrepareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself rather than the parent,
    // which is the view that bind expects.
    View root = inflater.inflate(R.layout.a_prepare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static APrepareBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting the root assumes the layout's top element is a RelativeLayout.
    RelativeLayout clContainer = (RelativeLayout) rootView;

    return new APrepareBinding((RelativeLayout) rootView, clContainer);
  }
}
