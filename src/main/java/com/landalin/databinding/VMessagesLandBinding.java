/*
 * Holds the seven views of the v_messages_land layout as public final fields: two ActiveButton
 * instances, an ImageButton, a ConstraintLayout, a RelativeLayout, a RecyclerView and a TextView.
 * A subclass passes them in already cast, and the protected constructor stores each one once, so
 * the references do not change afterwards. All inflate overloads end in
 * ViewDataBinding.inflateInternal with the v_messages_land layout, and bind wraps an existing view
 * through the inherited bind. Overloads without a component argument supply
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

public abstract class VMessagesLandBinding extends ViewDataBinding {
  @NonNull
  public final ActiveButton btnCancelLand;

  @NonNull
  public final ActiveButton btnWriteMessagesLand;

  @NonNull
  public final ImageButton ibtnCloseMessagesLand;

  @NonNull
  public final ConstraintLayout messages;

  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final RecyclerView rvMessagesLand;

  @NonNull
  public final TextView tvTitleMessagesLand;

  /**
   * Parameter order is alphabetical by field, not by view slot: the subclass passes slots 5, 4, 2,
   * 1, 0, 6 and 3 in this sequence.
   */
  protected VMessagesLandBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActiveButton btnCancelLand, ActiveButton btnWriteMessagesLand,
      ImageButton ibtnCloseMessagesLand, ConstraintLayout messages, RelativeLayout rl,
      RecyclerView rvMessagesLand, TextView tvTitleMessagesLand) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancelLand = btnCancelLand;
    this.btnWriteMessagesLand = btnWriteMessagesLand;
    this.ibtnCloseMessagesLand = ibtnCloseMessagesLand;
    this.messages = messages;
    this.rl = rl;
    this.rvMessagesLand = rvMessagesLand;
    this.tvTitleMessagesLand = tvTitleMessagesLand;
  }

  @NonNull
  public static VMessagesLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a null root, attachToRoot has no effect and the returned root view has no parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VMessagesLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component may be null; it is passed unchanged together with the v_messages_land layout.
    return ViewDataBinding.<VMessagesLandBinding>inflateInternal(inflater, R.layout.v_messages_land, root, attachToRoot, component);
  }

  @NonNull
  public static VMessagesLandBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with null root and attachToRoot false, so the caller is responsible for
    // adding the root view somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VMessagesLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VMessagesLandBinding>inflateInternal(inflater, R.layout.v_messages_land, null, false, component);
  }

  /**
   * Expects a view inflated from v_messages_land and uses the default component.
   */
  public static VMessagesLandBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VMessagesLandBinding bind(@NonNull View view, @Nullable Object component) {
    return (VMessagesLandBinding)bind(component, view, R.layout.v_messages_land);
  }
}
