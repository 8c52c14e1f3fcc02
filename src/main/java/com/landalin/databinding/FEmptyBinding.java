/*
 * Gives typed access to the f_empty layout, whose root RelativeLayout is also its only named view.
 * This is plain view binding with no observed data, so inflate just inflates the layout and passes
 * the root to bind.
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

import java.util.Objects;

public final class FEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout linearLayout;

  private FEmptyBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout linearLayout) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true, then adds the view itself; a
    // true flag therefore needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.f_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FEmptyBinding bind(@NonNull View rootView) {
    // A null rootView fails here with the message "rootView" before the cast is reached.
    Objects.requireNonNull(rootView, "rootView");

    // The root view is itself the linearLayout view
    RelativeLayout linearLayout = (RelativeLayout) rootView;

    return new FEmptyBinding(linearLayout, linearLayout);
  }
}
