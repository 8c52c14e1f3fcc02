/*
 * Holds the root LinearLayout and its WebView for the hyperlink dialog layout. The binding is
 * built either by inflating that layout or from a view already inflated from it. bind looks up the
 * WebView by id once and throws at once if it is absent.
 */
package com.landalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landalin.R;

public final class VAlertDialogWithHyperlinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView dialogWebView;

  private VAlertDialogWithHyperlinkBinding(@NonNull LinearLayout rootView,
      @NonNull WebView dialogWebView) {
    this.rootView = rootView;
    this.dialogWebView = dialogWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VAlertDialogWithHyperlinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VAlertDialogWithHyperlinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached; when attachToParent is true it is added afterwards,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.v_alert_dialog_with_hyperlink, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VAlertDialogWithHyperlinkBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a missing view break out to a single shared error path.
    missingId: {
      id = R.id.dialogWebView;
      WebView dialogWebView = rootView.findViewById(id);
      if (dialogWebView == null) {
        break missingId;
      }

      // rootView must itself be the LinearLayout, or the cast throws ClassCastException.
      return new VAlertDialogWithHyperlinkBinding((LinearLayout) rootView, dialogWebView);
    }
    // The exception message names the missing view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
