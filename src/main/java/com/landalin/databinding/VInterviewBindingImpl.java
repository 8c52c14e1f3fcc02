/*
 * Builds the interview binding from an inflated view tree and keeps it in step with its two
 * included child bindings. The static tables tell the view-mapping pass where the includes sit.
 * The constructor then casts the mapped views, registers the children and marks everything dirty.
 * After that, invalidation, pending checks, lifecycle owner and rebinding are each forwarded to
 * both children, while a long bit mask records which parts still need a rebind.
 */
package com.landalin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;

public class VInterviewBindingImpl extends VInterviewBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    // Three binding slots: index 0 is the root ConstraintLayout and indexes 1 and 2 hold the two
    // includes.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    // The includes are declared as children of slot 0 and matched in order, so "v_interview_land"
    // goes to slot 1 and "v_interview_port" to slot 2.
    sIncludes.setIncludes(0, 
        new String[] {"v_interview_land", "v_interview_port"},
        new int[] {1, 2},
        new int[] {R.layout.v_interview_land, R.layout.v_interview_port});
    // No view outside the includes needs to be found by id.
    sViewsWithIds = null;
  }

  public VInterviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the tree once and returns the views and child bindings in the slot order
    // set up above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private VInterviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 is the number of observed local fields, one per child binding, matching cases 0 and 1
    // in onFieldChange.
    super(bindingComponent, root, 2
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.landalin.databinding.VInterviewLandBinding) bindings[1]
        , (com.landalin.databinding.VInterviewPortBinding) bindings[2]
        );
    this.vInterview.setTag(null);
    // Registering each child makes its rebind requests go through this binding.
    setContainedBinding(this.vInterviewLand);
    setContainedBinding(this.vInterviewPort);
    setRootTag(root);
    // Runs after the field initializer, so the mask drops from all ones to 0x4 and both children
    // are invalidated too.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 2 stands for the whole binding; the bits for the children (0x1, 0x2) are set only
        // through field changes.
        mDirtyFlags = 0x4L;
    }
    vInterviewLand.invalidateAll();
    vInterviewPort.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in either child also counts as pending here, even when this binding's own mask
    // is zero.
    if (vInterviewLand.hasPendingBindings()) {
        return true;
    }
    if (vInterviewPort.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Any variable id is reported as set without storing anything.
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the same owner down so that both children observe the same lifecycle.
    vInterviewLand.setLifecycleOwner(lifecycleOwner);
    vInterviewPort.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the landscape child and 1 the portrait child; any other id is ignored and
    // returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeVInterviewLand((com.landalin.databinding.VInterviewLandBinding) object, fieldId);
      case 1 :
        return onChangeVInterviewPort((com.landalin.databinding.VInterviewPortBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVInterviewLand(com.landalin.databinding.VInterviewLandBinding VInterviewLand, int fieldId) {
    switch (fieldId) {
      // Only field id 0 sets the dirty bit; other ids fall through and return false.
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeVInterviewPort(com.landalin.databinding.VInterviewPortBinding VInterviewPort, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // The mask is cleared before the children run, so a change that arrives while they are
      // running sets a bit again instead of being lost.
      mDirtyFlags = 0;
    }
    executeBindingsOn(vInterviewLand);
    executeBindingsOn(vInterviewPort);
  }
  // dirty flag
  private  long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
  /* flag mapping
      flag 0 (0x1L): vInterviewLand
      flag 1 (0x2L): vInterviewPort
      flag 2 (0x4L): null
    flag mapping end*/
}
