/*
 * Holds the seven views of the v_messages_port layout as public final fields, typed the same way
 * as the land variant but with their own names. A subclass passes the views in already cast, and
 * the protected constructor assigns each field exactly once. Every inflate overload reaches
 * ViewDataBinding.inflateInternal with the v_messages_port layout, and bind wraps a view that
 * already exists through the inherited bind. Overloads without a component argument fall back to
 * DataBindingUtil.getDefaultComponent().
 */
package com.landalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landalin.R;
import com.landalin.core.components.ActiveButton;

public abstract class VMessagesPortBinding extends ViewDataBinding {
  @NonNull
  public final ActiveButton btnCancel;

  @NonNull
  public final ActiveButton btnWriteMessages;

  @NonNull
  public final ImageButton ibtnCloseMessages;

  @NonNull
  public final ConstraintLayout messages;

  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final RecyclerView rvMessages;

  @NonNull
  public final TextView tvTitleMessages;

  /**
   * Arguments arrive alphabetically by field name; the subclass feeds them from slots 5, 4, 2, 1,
   * 0, 6 and 3 in that order.
   */
  protected VMessagesPortBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActiveButton btnCancel, ActiveButton btnWriteMessages, ImageButton ibtnCloseMessages,
      ConstraintLayout messages, RelativeLayout rl, RecyclerView rvMessages,
      TextView tvTitleMessages) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnWriteMessages = btnWriteMessages;
    this.ibtnCloseMessages = ibtnCloseMessages;
    this.messages = messages;
    this.rl = rl;
    this.rvMessages = rvMessages;
    this.tvTitleMessages = tvTitleMessages;
  }

  @NonNull
  public static VMessagesPortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component; when root is null, nothing is attached whatever
    // attachToRoot says.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VMessagesPortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // v_messages_port is fixed here, so the result always describes that layout regardless of the
    // parent passed.
    return ViewDataBinding.<VMessagesPortBinding>inflateInternal(inflater, R.layout.v_messages_port, root, attachToRoot, component);
  }

  @NonNull
  public static VMessagesPortBinding inflate(@NonNull LayoutInflater inflater) {
    // The result has no parent, because inflation uses null root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VMessagesPortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VMessagesPortBinding>inflateInternal(inflater, R.layout.v_messages_port, null, false, component);
  }

  /**
   * The view must come from v_messages_port, since bind is asked for that layout.
   */
  public static VMessagesPortBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VMessagesPortBinding bind(@NonNull View view, @Nullable Object component) {
    return (VMessagesPortBinding)bind(component, view, R.layout.v_messages_port);
  }
}
