/*
 * Concrete binding for v_help_hint_port that finds its 13 views and keeps one dirty-flag word, but
 * pushes no data into any view. The static table assigns 12 view ids to slots 1 to 12 of the array
 * that mapBindings fills, slot 0 being the root, and the private constructor casts those slots
 * into the base-class fields. setVariable and setHelpViewModel only store the view model, and
 * executeBindings only clears the flags, so the view model never changes what the layout shows.
 */
package com.landalin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;
import com.landalin.core.viewmodel.HelpFViewModel;

public class VHelpHintPortBindingImpl extends VHelpHintPortBinding {
  /**
   * The layout has no include tags, so mapBindings gets null for included layouts.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * The numbers are array slots, not ids, and each must match a cast in the private constructor:
   * R.id.ivBaloon maps to 12, so bindings[12] becomes ivBaloon.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.ivPoint, 1);
    sViewsWithIds.put(R.id.tvPoint, 2);
    sViewsWithIds.put(R.id.tvPointText, 3);
    sViewsWithIds.put(R.id.ivWait, 4);
    sViewsWithIds.put(R.id.tvWait, 5);
    sViewsWithIds.put(R.id.tvWaitText, 6);
    sViewsWithIds.put(R.id.ivGrayGear, 7);
    sViewsWithIds.put(R.id.ivPinkGear, 8);
    sViewsWithIds.put(R.id.ivSee, 9);
    sViewsWithIds.put(R.id.tvSee, 10);
    sViewsWithIds.put(R.id.tvSeeText, 11);
    sViewsWithIds.put(R.id.ivBaloon, 12);
  }

  public VHelpHintPortBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 is the array size: the root at slot 0 plus the 12 mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private VHelpHintPortBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero local fields means nothing is observed, so onFieldChange never has a change to handle.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        );
    // Clears the layout tag that mapBindings read from the root, then setRootTag stores this
    // binding on the root.
    this.helpHint.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only flag 1 (0x2), which keeps hasPendingBindings true until executeBindings runs.
        mDirtyFlags = 0x2L;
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
    // Only id 5 is accepted; any other id stores nothing and returns false, and a non-null value
    // of the wrong type throws ClassCastException in the cast.
    if (5 == variableId) {
      setHelpViewModel((HelpFViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Sets no dirty flag and requests no rebind, so assigning a view model schedules no binding
   * pass.
   */
  public void setHelpViewModel(@Nullable HelpFViewModel HelpViewModel) {
    this.mHelpViewModel = HelpViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Clears the flags without reading them, because no binding expression reads any value.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): helpViewModel
      flag 1 (0x2L): null
    flag mapping end*/
}
