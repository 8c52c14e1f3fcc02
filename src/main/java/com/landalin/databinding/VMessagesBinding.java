/*
 * Exposes the views of the v_messages layout as public final fields and provides static factories
 * that produce instances. A subclass fills the fields once through the protected constructor.
 * vMessages is a RelativeLayout, and vMessagesLand and vMessagesPort are nested bindings for two
 * included layouts. Every inflate overload ends in ViewDataBinding.inflateInternal with the
 * v_messages layout, and both bind overloads end in the inherited bind. The concrete object
 * returned is therefore chosen inside the data binding library, not here.
 */
package com.landalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;

public abstract class VMessagesBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout vMessages;

  @NonNull
  public final VMessagesLandBinding vMessagesLand;

  @NonNull
  public final VMessagesPortBinding vMessagesPort;

  /**
   * _localFieldCount is handed straight to ViewDataBinding; the subclass passes 2, one slot for
   * each nested binding it observes.
   */
  protected VMessagesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout vMessages, VMessagesLandBinding vMessagesLand, VMessagesPortBinding vMessagesPort) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vMessages = vMessages;
    this.vMessagesLand = vMessagesLand;
    this.vMessagesPort = vMessagesPort;
  }

  @NonNull
  public static VMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil.getDefaultComponent() so callers need not pass a component
    // themselves.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VMessagesBinding>inflateInternal(inflater, R.layout.v_messages, root, attachToRoot, component);
  }

  @NonNull
  public static VMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add binding.getRoot() to
    // a view hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VMessagesBinding>inflateInternal(inflater, R.layout.v_messages, null, false, component);
  }

  /**
   * Meant for a view already inflated from v_messages; the default component is filled in as for
   * inflate.
   */
  public static VMessagesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VMessagesBinding bind(@NonNull View view, @Nullable Object component) {
    return (VMessagesBinding)bind(component, view, R.layout.v_messages);
  }
}
