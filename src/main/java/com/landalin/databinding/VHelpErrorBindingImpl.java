/*
 * Shows one of two included help-error layouts, landscape or portrait, depending on the view
 * model's isPortrait LiveData, and passes the same helpViewModel and linkClick down to both.
 * Setting a variable or a LiveData change sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears the bits under a lock and re-registers the isPortrait
 * observer. It next toggles visibility of both child roots, hands the variables to the children
 * and runs their pending bindings in the same pass. mDirtyFlags is the only state the setters,
 * change handlers and binding pass share.
 */
package com.landalin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class VHelpErrorBindingImpl extends VHelpErrorBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are three binding slots. Slot 0 is the root layout, which includes
        // v_help_error_land into slot 1 and v_help_error_port into slot 2, and the constructor
        // casts the slots in exactly that order.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"v_help_error_land", "v_help_error_port"},
            new int[] {1, 2},
            new int[] {com.landalin.R.layout.v_help_error_land,
                com.landalin.R.layout.v_help_error_port});
        // No plain views with ids are captured, so only the root and the two included bindings can
        // be reached.
        sViewsWithIds = null;
    }

    public VHelpErrorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private VHelpErrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 3 matches the three slots onFieldChange handles: 0 for the
        // isPortrait LiveData, and 1 and 2 for the child bindings.
        super(bindingComponent, root, 3
            , (android.widget.RelativeLayout) bindings[0]
            , (com.landalin.databinding.VHelpErrorLandBinding) bindings[1]
            , (com.landalin.databinding.VHelpErrorPortBinding) bindings[2]
            );
        this.helpError.setTag(null);
        setContainedBinding(this.vHelpErrorLand);
        setContainedBinding(this.vHelpErrorPort);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 5 (0x20), which every mask in executeBindings (0x29, 0x28, 0x30)
                // contains, so the next pass reads and applies everything; both children are
                // invalidated as well.
                mDirtyFlags = 0x20L;
        }
        vHelpErrorLand.invalidateAll();
        vHelpErrorPort.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags start as all ones, so a fresh binding reports pending work before its
            // first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child also counts, because this binding runs their bindings.
        if (vHelpErrorLand.hasPendingBindings()) {
            return true;
        }
        if (vHelpErrorPort.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only ids 5 and 9 are handled; any other id changes nothing and returns false.
        boolean variableSet = true;
        // 5: helpViewModel
        if (5 == variableId) {
            setHelpViewModel((com.landalin.core.viewmodel.HelpFViewModel) variable);
        }
        // 9: linkClick
        else if (9 == variableId) {
            setLinkClick((com.landalin.core.view.window.LinkClickListener) variable);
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
            // Flag 0x8 lies in masks 0x29 and 0x28, so a new view model re-reads isPortrait and is
            // passed to both children, while the linkClick block (0x30) is skipped.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setLinkClick(@Nullable com.landalin.core.view.window.LinkClickListener LinkClick) {
        this.mLinkClick = LinkClick;
        synchronized(this) {
            // Flag 0x10 lies only in mask 0x30, so just the children's linkClick is updated.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The children get the same owner, so the LiveData they observe follows the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        vHelpErrorLand.setLifecycleOwner(lifecycleOwner);
        vHelpErrorPort.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot: 0 is the isPortrait LiveData registered in
        // executeBindings, and 1 and 2 are the child bindings; other slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeHelpViewModelIsPortrait((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVHelpErrorLand((com.landalin.databinding.VHelpErrorLandBinding) object, fieldId);
            case 2 :
                return onChangeVHelpErrorPort((com.landalin.databinding.VHelpErrorPortBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHelpViewModelIsPortrait(androidx.lifecycle.LiveData<java.lang.Boolean> HelpViewModelIsPortrait, int fieldId) {
        // Only fieldId 0 marks the binding dirty; other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 lies only in mask 0x29, so a new isPortrait value just re-runs the
                    // visibility block.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVHelpErrorLand(com.landalin.databinding.VHelpErrorLandBinding VHelpErrorLand, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // No mask in executeBindings tests 0x2, nor 0x4 below; the bit only keeps
                    // hasPendingBindings true until the next pass clears it.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVHelpErrorPort(com.landalin.databinding.VHelpErrorPortBinding VHelpErrorPort, int fieldId) {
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
            // Flags are copied and zeroed in one locked step, so a setter called during the pass
            // sets new bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.landalin.core.viewmodel.HelpFViewModel helpViewModel = mHelpViewModel;
        com.landalin.core.view.window.LinkClickListener linkClick = mLinkClick;
        java.lang.Boolean helpViewModelIsPortrait = null;
        boolean vHelpErrorLandCLandscape = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxHelpViewModelIsPortrait = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> helpViewModelIsPortrait1 = null;

        // 0x29 is isPortrait (0x1), helpViewModel (0x8) and the full refresh (0x20). For example,
        // after setHelpViewModel the flags are 0x8, and 0x8 & 0x29 = 0x8, so this block runs.
        if ((dirtyFlags & 0x29L) != 0) {



                    if (helpViewModel != null) {
                        // read helpViewModel.isPortrait
                        helpViewModelIsPortrait1 = helpViewModel.isPortrait();
                    }
                    // Points observer slot 0 at the current LiveData, or drops it when the view
                    // model or its LiveData is null, so an old view model's value no longer
                    // triggers changes.
                    updateLiveDataRegistration(0, helpViewModelIsPortrait1);


                    if (helpViewModelIsPortrait1 != null) {
                        // read helpViewModel.isPortrait.getValue()
                        helpViewModelIsPortrait = helpViewModelIsPortrait1.getValue();
                    }

                        // read !androidx.databinding.ViewDataBinding.safeUnbox(helpViewModel.isPortrait.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxHelpViewModelIsPortrait = !androidx.databinding.ViewDataBinding.safeUnbox(helpViewModelIsPortrait);
                // A null view model, LiveData or value unboxes to false, so
                // vHelpErrorLandCLandscape becomes true and the landscape child is asked to show.
                vHelpErrorLandCLandscape = androidxDatabindingViewDataBindingSafeUnboxHelpViewModelIsPortrait;
        }
        if ((dirtyFlags & 0x29L) != 0) {

            com.landalin.core.utils.BindingUtilsKt.setVisibility(this.vHelpErrorLand.getRoot(), vHelpErrorLandCLandscape);
            // The landscape root gets the negated flag, while the portrait root gets the raw
            // Boolean, which stays null when no value is available.
            com.landalin.core.utils.BindingUtilsKt.setVisibility(this.vHelpErrorPort.getRoot(), helpViewModelIsPortrait);
        }
        // 0x28 is helpViewModel (0x8) plus the full refresh (0x20).
        if ((dirtyFlags & 0x28L) != 0) {

            this.vHelpErrorLand.setHelpViewModel(helpViewModel);
            this.vHelpErrorPort.setHelpViewModel(helpViewModel);
        }
        // 0x30 is linkClick (0x10) plus the full refresh (0x20).
        if ((dirtyFlags & 0x30L) != 0) {

            this.vHelpErrorLand.setLinkClick(linkClick);
            this.vHelpErrorPort.setLinkClick(linkClick);
        }
        // Runs the children's pending bindings now, within this pass, after the new variables have
        // been handed down.
        executeBindingsOn(vHelpErrorLand);
        executeBindingsOn(vHelpErrorPort);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): helpViewModel.isPortrait
        flag 1 (0x2L): vHelpErrorLand
        flag 2 (0x4L): vHelpErrorPort
        flag 3 (0x8L): helpViewModel
        flag 4 (0x10L): linkClick
        flag 5 (0x20L): null
    flag mapping end*/
}
