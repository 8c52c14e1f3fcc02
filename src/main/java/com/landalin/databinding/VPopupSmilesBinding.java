/*
 * Exposes the seven views of the v_popup_smiles layout: three ImageButton fields for the left,
 * center and right choices, a close ImageButton, a ConstraintLayout, a TextView and a
 * RelativeLayout named vPopup. A subclass casts the views and passes them to the protected
 * constructor, which stores each in a final field. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with the v_popup_smiles layout, and bind wraps an existing view
 * through the inherited bind. When no component is given, DataBindingUtil.getDefaultComponent() is
 * used.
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

import com.landalin.R;

public abstract class VPopupSmilesBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnSmileCenter;

  @NonNull
  public final ImageButton btnSmileLeft;

  @NonNull
  public final ImageButton btnSmileRight;

  @NonNull
  public final ImageButton ibtnClosePopupSmiles;

  @NonNull
  public final ConstraintLayout popupSmiles;

  @NonNull
  public final TextView tvTitlePopupSmiles;

  @NonNull
  public final RelativeLayout vPopup;

  /**
   * Parameters follow alphabetical field order; the subclass passes slots 2, 3, 5, 4, 1, 6 and 0,
   * so vPopup receives slot 0.
   */
  protected VPopupSmilesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnSmileCenter, ImageButton btnSmileLeft, ImageButton btnSmileRight,
      ImageButton ibtnClosePopupSmiles, ConstraintLayout popupSmiles, TextView tvTitlePopupSmiles,
      RelativeLayout vPopup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSmileCenter = btnSmileCenter;
    this.btnSmileLeft = btnSmileLeft;
    this.btnSmileRight = btnSmileRight;
    this.ibtnClosePopupSmiles = ibtnClosePopupSmiles;
    this.popupSmiles = popupSmiles;
    this.tvTitlePopupSmiles = tvTitlePopupSmiles;
    this.vPopup = vPopup;
  }

  @NonNull
  public static VPopupSmilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component along; attachToRoot only takes effect when root is non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VPopupSmilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed to v_popup_smiles, so only that layout is inflated and cast here.
    return ViewDataBinding.<VPopupSmilesBinding>inflateInternal(inflater, R.layout.v_popup_smiles, root, attachToRoot, component);
  }

  @NonNull
  public static VPopupSmilesBinding inflate(@NonNull LayoutInflater inflater) {
    // The root view comes back unattached because root is null and attachToRoot is false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VPopupSmilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VPopupSmilesBinding>inflateInternal(inflater, R.layout.v_popup_smiles, null, false, component);
  }

  /**
   * Wraps a view that was inflated from v_popup_smiles, using the default component.
   */
  public static VPopupSmilesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VPopupSmilesBinding bind(@NonNull View view, @Nullable Object component) {
    return (VPopupSmilesBinding)bind(component, view, R.layout.v_popup_smiles);
  }
}
