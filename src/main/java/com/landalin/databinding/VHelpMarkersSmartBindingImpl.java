/*
 * Shows one of two included help layouts inside helpPortal, a landscape and a portrait variant,
 * chosen from the model's isPortrait LiveData. The portrait child receives that value as its
 * visibility and the landscape child receives its negation. Both children get the same
 * HelpFViewModel. Invalidation, the lifecycle owner and pending-binding checks are forwarded to
 * both children, and executeBindings ends by running each child's bindings, so the whole tree
 * updates in one pass.
 */
package com.landalin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landalin.R;

public class VHelpMarkersSmartBindingImpl extends VHelpMarkersSmartBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, includes two layouts that land at binding indexes 1 and 2, giving the
        // 3 slots passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"v_help_markers_land_smart", "v_help_markers_port_smart"},
            new int[] {1, 2},
            new int[] {R.layout.v_help_markers_land_smart,
                R.layout.v_help_markers_port_smart});
        sViewsWithIds = null;
    }
    /**
     * Bits: 0x1 isPortrait value, 0x2 model, 0x4 full refresh.
     */
    private long mDirtyFlags = -1L;
    // included layouts
    @NonNull
    private final com.landalin.databinding.VHelpMarkersLandSmartBinding mboundView0;
    @NonNull
    private final com.landalin.databinding.VHelpMarkersPortSmartBinding mboundView01;

    public VHelpMarkersSmartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private VHelpMarkersSmartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.helpPortal.setTag(null);
        // setContainedBinding makes this binding the parent of each child, so the children's
        // rebind requests run through this one.
        this.mboundView0 = (com.landalin.databinding.VHelpMarkersLandSmartBinding) bindings[1];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (com.landalin.databinding.VHelpMarkersPortSmartBinding) bindings[2];
        setContainedBinding(this.mboundView01);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The children are invalidated as well, so a full refresh reaches every view in the tree.
        mboundView0.invalidateAll();
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts as pending here.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setHelpViewModel((com.landalin.core.viewmodel.HelpFViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHelpViewModel(@Nullable com.landalin.core.viewmodel.HelpFViewModel HelpViewModel) {
        this.mHelpViewModel = HelpViewModel;
        synchronized(this) {
            // Bit 0x2 is in both 0x7 and 0x6, so a model swap re-reads isPortrait and passes the
            // model to both children.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The children need the same owner so their LiveData observers follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHelpViewModelIsPortrait((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHelpViewModelIsPortrait(androidx.lifecycle.LiveData<java.lang.Boolean> HelpViewModelIsPortrait, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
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
        boolean notSafeUnboxHelpViewModelIsPortraitGetValue = false;
        java.lang.Boolean helpViewModelIsPortraitGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> helpViewModelIsPortrait = null;
        com.landalin.core.viewmodel.HelpFViewModel helpViewModel = mHelpViewModel;

        // Any of the three bits re-reads isPortrait, because it is the only observed source.
        if ((dirtyFlags & 0x7L) != 0) {


                if (helpViewModel != null) {
                    // read helpViewModel.isPortrait
                    helpViewModelIsPortrait = helpViewModel.isPortrait();
                }
                updateLiveDataRegistration(0, helpViewModelIsPortrait);


                if (helpViewModelIsPortrait != null) {
                    // read helpViewModel.isPortrait.getValue()
                    helpViewModelIsPortraitGetValue = helpViewModelIsPortrait.getValue();
                }


                // read !androidx.databinding.ViewDataBinding.safeUnbox(helpViewModel.isPortrait.getValue())
                notSafeUnboxHelpViewModelIsPortraitGetValue = !androidx.databinding.ViewDataBinding.safeUnbox(helpViewModelIsPortraitGetValue);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.landalin.core.utils.BindingUtilsKt.setVisibility(this.mboundView0.getRoot(), notSafeUnboxHelpViewModelIsPortraitGetValue);
            com.landalin.core.utils.BindingUtilsKt.setVisibility(this.mboundView01.getRoot(), helpViewModelIsPortraitGetValue);
        }
        // 0x6 excludes the isPortrait bit, so an orientation change alone does not push the model
        // to the children again.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView0.setHelpViewModel(helpViewModel);
            this.mboundView01.setHelpViewModel(helpViewModel);
        }
        // The children run after this binding's updates, so they apply the model just passed to
        // them in the same pass.
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView01);
    }
    /* flag mapping
        flag 0 (0x1L): helpViewModel.isPortrait
        flag 1 (0x2L): helpViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
