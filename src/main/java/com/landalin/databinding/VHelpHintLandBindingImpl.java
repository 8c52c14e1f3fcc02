/*
 * Fills the v_help_hint_land view handles in a single mapBindings pass and otherwise binds
 * nothing. It observes no fields, its setter only stores the view model, and executeBindings only
 * clears the dirty flags. invalidateAll's only effect is to make hasPendingBindings report true
 * until the next executeBindings run.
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

public class VHelpHintLandBindingImpl extends VHelpHintLandBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // No includes; each named view is given a slot from 1 to 12 by id, with the root in slot 0,
    // for 13 slots in all.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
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

  public VHelpHintLandBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private VHelpHintLandBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 0 observable slots, since nothing in this layout is observed.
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
    // Clears the tag mapBindings used to locate the root layout.
    this.helpHint.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the full-invalidation bit; apart from hasPendingBindings, nothing reads it.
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
    // Id 5 is accepted and its value cast to HelpFViewModel; every other id is reported as not
    // handled.
    if (5 == variableId) {
      setHelpViewModel((HelpFViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setHelpViewModel(@Nullable HelpFViewModel HelpViewModel) {
    // Only stores the reference: no dirty bit, property notification or rebind follows, so
    // getHelpViewModel sees the new value but no view changes.
    this.mHelpViewModel = HelpViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false, since no slots are ever registered.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clears every flag without reading it, so no view is updated.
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
