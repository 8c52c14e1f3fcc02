/*
 * Maps the views of the landscape interview layout into their typed fields and tracks one dirty
 * bit for a rebind. The static id table tells the mapping pass which views to collect, and the
 * constructor casts them by slot index. This layout has no variables or observed fields, so a
 * rebind only clears the mask.
 */
package com.landalin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;

public class VInterviewLandBindingImpl extends VInterviewLandBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    // The layout includes no other layouts.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each id maps to a slot in the bindings array; slot 0 is kept for the root, so the ids take
    // slots 1 to 5.
    sViewsWithIds.put(R.id.ibtnCloseInterviewLand, 1);
    sViewsWithIds.put(R.id.tvTitleInterviewLand, 2);
    sViewsWithIds.put(R.id.recyclerViewInterviewLand, 3);
    sViewsWithIds.put(R.id.btnCloseInterviewLand, 4);
    sViewsWithIds.put(R.id.btnDoneInterviewLand, 5);
  }

  public VInterviewLandBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots, the root plus the five ids listed above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private VInterviewLandBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observed local fields, which is why onFieldChange has no cases.
    super(bindingComponent, root, 0
        , (com.landalin.core.components.ActiveButton) bindings[4]
        , (com.landalin.core.components.ActiveButton) bindings[5]
        , (android.widget.ImageButton) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    // Slot 0, the root ConstraintLayout, is the only view whose tag is reset here.
    this.interviewLand.setTag(null);
    setRootTag(root);
    // Replaces the all-ones start value of the mask with 0x1 and schedules the first rebind.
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
      // Reports every variable id as set without storing anything.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the mask is the whole rebind, since no expressions are bound to these views.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
