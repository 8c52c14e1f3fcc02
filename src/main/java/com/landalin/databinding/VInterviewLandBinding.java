/*
 * Gives typed access to the landscape interview layout: its container, a close image button, a
 * title, a recycler list and two ActiveButton actions. The fields are filled once in the
 * constructor and then stay fixed. Instances come from the inflate overloads or from bind, and the
 * overloads without a component pass the default one before delegating to the versions that name
 * the layout.
 */
package com.landalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landalin.R;
import com.landalin.core.components.ActiveButton;

public abstract class VInterviewLandBinding extends ViewDataBinding {
  /**
   * This button and btnDoneInterviewLand are both ActiveButton, the app's own component, not a
   * platform button.
   */
  @NonNull
  public final ActiveButton btnCloseInterviewLand;

  @NonNull
  public final ActiveButton btnDoneInterviewLand;

  /**
   * Is a separate view from btnCloseInterviewLand, so the layout has two close controls: an image
   * button and an ActiveButton.
   */
  @NonNull
  public final ImageButton ibtnCloseInterviewLand;

  /**
   * The container of the layout, which the implementation class maps to slot 0, the layout root.
   */
  @NonNull
  public final ConstraintLayout interviewLand;

  /**
   * The list view of this layout; the binding only exposes it, and the caller supplies any adapter
   * or layout manager.
   */
  @NonNull
  public final RecyclerView recyclerViewInterviewLand;

  @NonNull
  public final TextView tvTitleInterviewLand;

  protected VInterviewLandBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActiveButton btnCloseInterviewLand, ActiveButton btnDoneInterviewLand,
      ImageButton ibtnCloseInterviewLand, ConstraintLayout interviewLand,
      RecyclerView recyclerViewInterviewLand, TextView tvTitleInterviewLand) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCloseInterviewLand = btnCloseInterviewLand;
    this.btnDoneInterviewLand = btnDoneInterviewLand;
    this.ibtnCloseInterviewLand = ibtnCloseInterviewLand;
    this.interviewLand = interviewLand;
    this.recyclerViewInterviewLand = recyclerViewInterviewLand;
    this.tvTitleInterviewLand = tvTitleInterviewLand;
  }

  @NonNull
  public static VInterviewLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VInterviewLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload reaches this call, fixing the layout to v_interview_land.
    return ViewDataBinding.<VInterviewLandBinding>inflateInternal(inflater, R.layout.v_interview_land, root, attachToRoot, component);
  }

  @NonNull
  public static VInterviewLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VInterviewLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Leaves the root detached, because no parent is given and attachToRoot is false.
    return ViewDataBinding.<VInterviewLandBinding>inflateInternal(inflater, R.layout.v_interview_land, null, false, component);
  }

  public static VInterviewLandBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VInterviewLandBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout is v_interview_land.
    return (VInterviewLandBinding)bind(component, view, R.layout.v_interview_land);
  }
}
