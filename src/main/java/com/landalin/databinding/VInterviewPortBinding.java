/*
 * Gives typed access to the portrait interview layout, which has the same set of views as the
 * landscape one: container, close image button, title, recycler list and two ActiveButton actions.
 * The fields are assigned once in the constructor. Instances come from the inflate overloads or
 * from bind, and the overloads without a component fill in the default one before delegating.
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

public abstract class VInterviewPortBinding extends ViewDataBinding {
  @NonNull
  public final ActiveButton btnCloseInterview;

  @NonNull
  public final ActiveButton btnDoneInterview;

  /**
   * An image-button close control kept apart from the btnCloseInterview ActiveButton.
   */
  @NonNull
  public final ImageButton ibtnCloseInterview;

  /**
   * Unlike the landscape variant, this ConstraintLayout is not the layout root; the implementation
   * puts it in slot 1 under a RelativeLayout root.
   */
  @NonNull
  public final ConstraintLayout interview;

  /**
   * Only exposes the list view; the caller attaches any adapter.
   */
  @NonNull
  public final RecyclerView recyclerViewInterview;

  @NonNull
  public final TextView tvTitleInterview;

  protected VInterviewPortBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActiveButton btnCloseInterview, ActiveButton btnDoneInterview,
      ImageButton ibtnCloseInterview, ConstraintLayout interview,
      RecyclerView recyclerViewInterview, TextView tvTitleInterview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCloseInterview = btnCloseInterview;
    this.btnDoneInterview = btnDoneInterview;
    this.ibtnCloseInterview = ibtnCloseInterview;
    this.interview = interview;
    this.recyclerViewInterview = recyclerViewInterview;
    this.tvTitleInterview = tvTitleInterview;
  }

  @NonNull
  public static VInterviewPortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VInterviewPortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Each inflate overload ends here, tied to v_interview_port.
    return ViewDataBinding.<VInterviewPortBinding>inflateInternal(inflater, R.layout.v_interview_port, root, attachToRoot, component);
  }

  @NonNull
  public static VInterviewPortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VInterviewPortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the caller attaches the root.
    return ViewDataBinding.<VInterviewPortBinding>inflateInternal(inflater, R.layout.v_interview_port, null, false, component);
  }

  public static VInterviewPortBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VInterviewPortBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from v_interview_port.
    return (VInterviewPortBinding)bind(component, view, R.layout.v_interview_port);
  }
}
