/*
 * Binds v_settings_item, a ConstraintLayout root with two image views and one text view. inflate
 * inflates the layout detached, attaches the root only on request, and then calls bind. bind
 * checks each child id in turn, stops at the first one that is absent, and names it in a
 * NullPointerException.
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
import androidx.viewbinding.ViewBinding;

import com.landalin.R;

public final class VSettingsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBackground;

  @NonNull
  public final ImageView clBorder;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvText;

  private VSettingsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBackground, @NonNull ImageView clBorder,
      @NonNull ImageView ivLogo, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.clBackground = clBackground;
    this.clBorder = clBorder;
    this.ivLogo = ivLogo;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VSettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.v_settings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VSettingsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as clBackground, so clBackground and getRoot() are the same object.
      // A root that is not a ConstraintLayout fails here with ClassCastException before any id is
      // checked.
      ConstraintLayout clBackground = (ConstraintLayout) rootView;

      // Lookups run in the order clBorder, ivLogo, tvText, and id is reassigned before each one.
      // For example, if a tree lacks both ivLogo and tvText, the message names ivLogo.
      id = R.id.clBorder;
      ImageView clBorder = rootView.findViewById(id);
      if (clBorder == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      return new VSettingsItemBinding((ConstraintLayout) rootView, clBackground, clBorder, ivLogo,
          tvText);
    }
    // getResourceName gives the full package:type/entry name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
