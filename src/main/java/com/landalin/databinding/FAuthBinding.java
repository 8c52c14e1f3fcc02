/*
 * Declares the account screen binding for layout f_auth, which holds the accounts RecyclerView and
 * the title TextView. It has no bindable variables, so instances only expose the two views. Static
 * inflate and bind methods forward to ViewDataBinding with the default or a given component.
 */
package com.landalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landalin.R;

public abstract class FAuthBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvAccounts;

  @NonNull
  public final TextView tvAuthTitle;

  protected FAuthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvAccounts, TextView tvAuthTitle) {
    // _localFieldCount comes from the subclass and sets how many observable slots the base tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.rvAccounts = rvAccounts;
    this.tvAuthTitle = tvAuthTitle;
  }

  @NonNull
  public static FAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default DataBindingComponent; when attachToRoot is true, the layout is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FAuthBinding>inflateInternal(inflater, R.layout.f_auth, root, attachToRoot, component);
  }

  @NonNull
  public static FAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FAuthBinding>inflateInternal(inflater, R.layout.f_auth, null, false, component);
  }

  /**
   * Wraps an already inflated f_auth view; the cast in the overload below requires that layout.
   */
  public static FAuthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FAuthBinding bind(@NonNull View view, @Nullable Object component) {
    return (FAuthBinding)bind(component, view, R.layout.f_auth);
  }
}
