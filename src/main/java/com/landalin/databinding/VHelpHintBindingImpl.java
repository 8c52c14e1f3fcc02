/*
 * Binds the v_help_hint root, which includes a landscape and a portrait child binding, to a
 * HelpFViewModel. The view model's isPortrait LiveData is observed in slot 0 and decides which
 * child root is visible, while slots 1 and 2 track the child bindings. A new view model is passed
 * on to both children. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * each also act on the two children, so the children are updated within this binding's pass.
 */
package com.landalin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.landalin.R;
import com.landalin.core.viewmodel.HelpFViewModel;

public class VHelpHintBindingImpl extends VHelpHintBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Three slots: root 0 includes two layouts, which go into slots 1 and 2; the layout names and
    // ids tell mapBindings which child binding to create for each slot.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, 
        new String[] {"v_help_hint_land", "v_help_hint_port"},
        new int[] {1, 2},
        new int[] {R.layout.v_help_hint_land,
            R.layout.v_help_hint_port});
    // No views are picked up by id alone.
    sViewsWithIds = null;
  }

  public VHelpHintBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private VHelpHintBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 3 observable slots: the isPortrait LiveData and the two child bindings.
    super(bindingComponent, root, 3
        , (RelativeLayout) bindings[0]
        , (VHelpHintLandBinding) bindings[1]
        , (VHelpHintPortBinding) bindings[2]
        );
    this.helpHint.setTag(null);
    // Links each child to this binding so the children are bound inside this binding's
    // executeBindings pass.
    setContainedBinding(this.vHelpHintLand);
    setContainedBinding(this.vHelpHintPort);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x10 is the full-invalidation bit and is in both masks; the children are invalidated too
      // so they refresh as well.
      mDirtyFlags = 0x10L;
    }
    vHelpHintLand.invalidateAll();
    vHelpHintPort.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in either child counts as pending for this binding too.
    if (vHelpHintLand.hasPendingBindings()) {
      return true;
    }
    if (vHelpHintPort.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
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
    this.mHelpViewModel = HelpViewModel;
    synchronized(this) {
      // 0x8 is in both masks, so a new view model re-reads isPortrait and is pushed on to both
      // children.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // The children get the same lifecycle owner so their observers follow the same lifecycle as
    // this binding.
    super.setLifecycleOwner(lifecycleOwner);
    vHelpHintLand.setLifecycleOwner(lifecycleOwner);
    vHelpHintPort.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeHelpViewModelIsPortrait((LiveData<Boolean>) object, fieldId);
      case 1 :
        return onChangeVHelpHintLand((VHelpHintLandBinding) object, fieldId);
      case 2 :
        return onChangeVHelpHintPort((VHelpHintPortBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeHelpViewModelIsPortrait(LiveData<Boolean> HelpViewModelIsPortrait,
      int fieldId) {
    // Only fieldId 0, a change of the whole isPortrait value, marks the slot dirty.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeVHelpHintLand(VHelpHintLandBinding vHelpHintLand, int fieldId) {
    // Child changes set 0x2 or 0x4. No branch in executeBindings tests these bits, but the
    // scheduled pass still ends with executeBindingsOn for both children.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeVHelpHintPort(VHelpHintPortBinding vHelpHintPort, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.landalin.core.viewmodel.HelpFViewModel helpViewModel = mHelpViewModel;
    // 0x19 is full invalidation 0x10, view model 0x8 and isPortrait 0x1.
    if ((dirtyFlags & 0x19L) != 0) {
      LiveData<Boolean> helpViewModelIsPortrait = null;
      if(helpViewModel != null) {
        helpViewModelIsPortrait = helpViewModel.isPortrait();
      }
      // Runs even with a null LiveData, which drops any observer left from a previous view model.
      updateLiveDataRegistration(0, helpViewModelIsPortrait);
      Boolean helpViewModelIsPortraitGetValue = null;
      if(helpViewModelIsPortrait != null) {
        helpViewModelIsPortraitGetValue = helpViewModelIsPortrait.getValue();
      }
      // A null value unboxes to false, so the landscape flag becomes true. The portrait child
      // receives the raw, possibly null Boolean. If the value is true, landscape gets false and
      // portrait gets true.
      boolean helpViewModelIsPortraitGetValueNot = !ViewDataBinding.safeUnbox(helpViewModelIsPortraitGetValue);
      com.landalin.core.utils.BindingUtilsKt.setVisibility(this.vHelpHintLand.getRoot(), helpViewModelIsPortraitGetValueNot);
      com.landalin.core.utils.BindingUtilsKt.setVisibility(this.vHelpHintPort.getRoot(), helpViewModelIsPortraitGetValue);
    }
    // 0x18 leaves out the isPortrait bit, so the children receive the view model only on full
    // invalidation or when it is replaced.
    if ((dirtyFlags & 0x18L) != 0) {
      this.vHelpHintLand.setHelpViewModel(helpViewModel);
      this.vHelpHintPort.setHelpViewModel(helpViewModel);
    }
    // The children are bound last, after they have received the view model, so their own pass sees
    // the new value.
    executeBindingsOn(vHelpHintLand);
    executeBindingsOn(vHelpHintPort);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): helpViewModel.isPortrait
      flag 1 (0x2L): vHelpHintLand
      flag 2 (0x4L): vHelpHintPort
      flag 3 (0x8L): helpViewModel
      flag 4 (0x10L): null
  flag mapping end*/
}
