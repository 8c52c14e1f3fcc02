/*
 * Binds v_help_markers, which includes a landscape and a portrait child binding, and shows one or
 * the other based on the isPortrait LiveData of the view model. setHelpViewModel sets a dirty bit
 * and requests a rebind. executeBindings then reads isPortrait, registers it as observed slot 0,
 * passes its negation to the visibility of the land root and its raw value to that of the port
 * root, and forwards the view model to both children. LiveData changes return through
 * onFieldChange, which sets a dirty bit for the next pass. invalidateAll, hasPendingBindings and
 * setLifecycleOwner each also act on both children.
 */
package com.landalin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.landalin.R;
import com.landalin.core.viewmodel.HelpFViewModel;

public class VHelpMarkersBindingImpl extends VHelpMarkersBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // The root (slot 0) holds two includes, which land in bindings 1 (land) and 2 (port); 3 is the
    // array size.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0,
        new String[] {"v_help_markers_land", "v_help_markers_port"},
        new int[] {1, 2},
        new int[] {R.layout.v_help_markers_land,
        R.layout.v_help_markers_port});
    // No other views are looked up by id.
    sViewsWithIds = null;
  }
  private final com.landalin.databinding.VHelpMarkersLandBinding mboundView1;

  public VHelpMarkersBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private VHelpMarkersBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Two local fields: slot 0 for the isPortrait LiveData and slot 1 for the port child, matching
    // the cases in onFieldChange.
    super(bindingComponent, root, 2
        , (android.widget.RelativeLayout) bindings[0]
        , (com.landalin.databinding.VHelpMarkersPortBinding) bindings[2]
        );
    this.helpPortal.setTag(null);
    this.mboundView1 = (com.landalin.databinding.VHelpMarkersLandBinding) bindings[1];
    // Registers both children with this binding; the landscape child is reachable only through
    // this private field.
    setContainedBinding(this.mboundView1);
    setContainedBinding(this.port);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Flag 3 (0x8) is in both masks, 0xd and 0xc, so the first executeBindings runs every
        // branch.
        mDirtyFlags = 0x8L;
    }
    mboundView1.invalidateAll();
    port.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in either child makes the whole binding report pending work.
    if (mboundView1.hasPendingBindings()) {
        return true;
    }
    if (port.hasPendingBindings()) {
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

  public void setHelpViewModel(@Nullable HelpFViewModel HelpViewModel) {
    this.mHelpViewModel = HelpViewModel;
    synchronized(this) {
      // Flag 2 (0x4) is in both 0xd and 0xc, so a new view model re-reads isPortrait and is handed
      // to both children.
      mDirtyFlags |= 0x4L;
    }
    // 5 is the same id that setVariable matches.
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Children get the same owner, so LiveData they bind follows the same lifecycle as this
    // binding.
    super.setLifecycleOwner(lifecycleOwner);
    mboundView1.setLifecycleOwner(lifecycleOwner);
    port.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // The unchecked cast holds because slot 0 is registered only through
        // updateLiveDataRegistration with the isPortrait LiveData<Boolean>.
        return onChangeHelpViewModelIsPortrait((LiveData<Boolean>) object, fieldId);
      case 1 :
        return onChangePort((com.landalin.databinding.VHelpMarkersPortBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeHelpViewModelIsPortrait(LiveData<Boolean> HelpViewModelIsPortrait, int fieldId) {
    // fieldId 0 signals a change of the whole value; only then is flag 0 set and true returned to
    // request a rebind.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePort(com.landalin.databinding.VHelpMarkersPortBinding Port, int fieldId) {
    // Flag 1 (0x2) is in neither 0xd nor 0xc, so a port change alone runs only the children's
    // pending bindings in executeBindings.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Copies and clears the flags under the lock, so changes that arrive during the pass set
        // fresh bits for the next pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    HelpFViewModel viewModel = mHelpViewModel;
    java.lang.Boolean viewModelIsPortraitGetValue = null;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsPortrait = null;
    boolean viewModelIsNotPortrait = false;

    // 0xd covers flags 0, 2 and 3: an isPortrait change, a new view model or a full invalidate.
    if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.isPortrait
                    viewModelIsPortrait = viewModel.isPortrait();
                }
                // Called even with null, so slot 0 always tracks the LiveData of the current view
                // model.
                updateLiveDataRegistration(0, viewModelIsPortrait);

                if (viewModelIsPortrait != null) {
                    // read viewModel.isPortrait.getValue()
                    viewModelIsPortraitGetValue = viewModelIsPortrait.getValue();
                }

                // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isPortrait.getValue())
                viewModelIsNotPortrait = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPortraitGetValue);
    }
    if ((dirtyFlags & 0xdL) != 0) {
        com.landalin.core.utils.BindingUtilsKt.setVisibility(this.mboundView1.getRoot(), viewModelIsNotPortrait);
        com.landalin.core.utils.BindingUtilsKt.setVisibility(this.port.getRoot(), viewModelIsPortraitGetValue);
    }
    // 0xc covers flags 2 and 3: the view model goes to the children only when it is replaced or
    // everything is invalidated, not on an isPortrait change.
    if ((dirtyFlags & 0xcL) != 0) {
        this.mboundView1.setHelpViewModel(viewModel);
        this.port.setHelpViewModel(viewModel);
    }
    // Children run their own pending bindings last, after receiving the view model above.
    executeBindingsOn(mboundView1);
    executeBindingsOn(port);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): helpViewModel.isPortrait
      flag 1 (0x2L): port
      flag 2 (0x4L): helpViewModel
      flag 3 (0x8L): null
    flag mapping end*/
}
