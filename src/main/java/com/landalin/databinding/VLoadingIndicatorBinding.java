/*
 * Binds the loading-indicator layout, a RelativeLayout root that holds a circular progress view,
 * by plain id lookup with no data-binding support. inflate creates the layout and bind finds the
 * progress view and builds the binding, failing with an exception when the view is missing.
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
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public final class VLoadingIndicatorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircularProgressView cpb;

  private VLoadingIndicatorBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularProgressView cpb) {
    this.rootView = rootView;
    this.cpb = cpb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VLoadingIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VLoadingIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and only added by hand below, so with attachToParent
    // true a null parent throws here.
    View root = inflater.inflate(R.layout.v_loading_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VLoadingIndicatorBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup break out to the error path and skip the constructor
    // call.
    missingId: {
      id = R.id.cpb;
      CircularProgressView cpb = rootView.findViewById(id);
      if (cpb == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new VLoadingIndicatorBinding((RelativeLayout) rootView, cpb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view by its full resource name, such as "com.landalin:id/cpb".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
