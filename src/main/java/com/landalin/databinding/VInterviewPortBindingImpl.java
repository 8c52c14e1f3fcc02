/*
 * Maps the portrait interview views into their typed fields and keeps one dirty bit for rebinding.
 * Unlike the landscape binding, the root here is a RelativeLayout held privately, and the named
 * ConstraintLayout sits inside it. The constructor casts the mapped views by slot, clears the
 * root's tag, registers the binding on the root and requests the first rebind, which only clears
 * the mask.
 */
package com.landalin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;

public class VInterviewPortBindingImpl extends VInterviewPortBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is kept for the root, so the six ids take slots 1 to 6 and the interview container
    // goes in slot 1.
    sViewsWithIds.put(R.id.interview, 1);
    sViewsWithIds.put(R.id.ibtnCloseInterview, 2);
    sViewsWithIds.put(R.id.tvTitleInterview, 3);
    sViewsWithIds.put(R.id.recyclerViewInterview, 4);
    sViewsWithIds.put(R.id.btnCloseInterview, 5);
    sViewsWithIds.put(R.id.btnDoneInterview, 6);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public VInterviewPortBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: the root plus the six ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private VInterviewPortBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.landalin.core.components.ActiveButton) bindings[5]
        , (com.landalin.core.components.ActiveButton) bindings[6]
        , (android.widget.ImageButton) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // The root's tag is reset, not the interview container's, because the root is what this
    // binding maps at slot 0.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Overwrites the all-ones initial mask with 0x1 and schedules a rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Any variable id is reported as set without storing it.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    // No observed fields exist, so every change report returns false.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Nothing is bound to these views, so a rebind only resets the mask.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
