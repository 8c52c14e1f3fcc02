/*
 * Binds the v_scalable_image layout, whose root is a LinearLayout holding one
 * SubsamplingScaleImageView. inflate never attaches through the inflater. It adds the root to the
 * parent only on request and then passes the tree to bind, which finds the image view by id and
 * either builds the binding or throws.
 */
package com.landalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landalin.R;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public final class VScalableImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SubsamplingScaleImageView ivScalable;

  private VScalableImageBinding(@NonNull LinearLayout rootView,
      @NonNull SubsamplingScaleImageView ivScalable) {
    this.rootView = rootView;
    this.ivScalable = ivScalable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VScalableImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VScalableImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, so bind
    // always receives the LinearLayout.
    View root = inflater.inflate(R.layout.v_scalable_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VScalableImageBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and reaches the throw, where id still names the
    // lookup that failed.
    missingId: {
      id = R.id.ivScalable;
      SubsamplingScaleImageView ivScalable = rootView.findViewById(id);
      if (ivScalable == null) {
        break missingId;
      }

      // The root is cast, so a root of any other type fails here with ClassCastException.
      return new VScalableImageBinding((LinearLayout) rootView, ivScalable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
