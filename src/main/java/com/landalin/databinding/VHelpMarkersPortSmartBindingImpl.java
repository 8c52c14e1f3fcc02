/*
 * Keeps tvMarkers in the compact portrait help layout in step with a HelpFViewModel. Changes to
 * the where or goToMarkers LiveData, and model swaps, each OR a bit into mDirtyFlags and request a
 * rebind. executeBindings snapshots and clears those bits, re-reads and re-registers only the
 * affected sources, and pushes the text id and link data into tvMarkers. Unlike
 * VHelpMarkersPortBindingImpl it has no click callbacks and observes two fields.
 */
package com.landalin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landalin.R;

public class VHelpMarkersPortSmartBindingImpl extends VHelpMarkersPortSmartBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These views have ids but no expressions, so they sit at indexes 2 and 3, after the root
        // at 0 and tvMarkers at 1.
        sViewsWithIds.put(R.id.tvWhereMarkers, 2);
        sViewsWithIds.put(R.id.ivMarkers, 3);
    }
    /**
     * Bits from the mapping at the end: 0x1 where, 0x2 goToMarkers, 0x4 model, 0x8 full refresh.
     */
    private long mDirtyFlags = -1L;

    public VHelpMarkersPortSmartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private VHelpMarkersPortSmartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 2 is the number of LiveData slots: 0 for where and 1 for goToMarkers.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.helpHint.setTag(null);
        this.tvMarkers.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in both masks 0xd and 0xe, so this single bit refreshes the text and the
                // link data.
                mDirtyFlags = 0x8L;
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
        // Uses the same variable id 5 as the other help bindings shown, so a caller can set the
        // model on any of them through setVariable.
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
            // Bit 0x4 belongs to both masks, so a new model re-reads where and goToMarkers.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the updateLiveDataRegistration calls: 0 where, 1 goToMarkers. Any other slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeHelpViewModelWhere((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeHelpViewModelGoToMarkers((androidx.lifecycle.LiveData<kotlin.Triple<kotlin.Pair<java.lang.String,java.lang.String>,java.lang.String,com.landalin.core.components.TextViewClickMovement.LinkSubType>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHelpViewModelWhere(androidx.lifecycle.LiveData<java.lang.Integer> HelpViewModelWhere, int fieldId) {
        // Only a value change (fieldId 0) marks 0x1 and asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHelpViewModelGoToMarkers(androidx.lifecycle.LiveData<kotlin.Triple<kotlin.Pair<java.lang.String,java.lang.String>,java.lang.String,com.landalin.core.components.TextViewClickMovement.LinkSubType>> HelpViewModelGoToMarkers, int fieldId) {
        // Same rule, using bit 0x2.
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
        // Copying and zeroing the flags under the lock lets updates that arrive during the pass
        // set new bits for another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Integer> helpViewModelWhere = null;
        java.lang.Integer helpViewModelWhereGetValue = null;
        kotlin.Triple<kotlin.Pair<java.lang.String,java.lang.String>,java.lang.String,com.landalin.core.components.TextViewClickMovement.LinkSubType> helpViewModelGoToMarkersGetValue = null;
        androidx.lifecycle.LiveData<kotlin.Triple<kotlin.Pair<java.lang.String,java.lang.String>,java.lang.String,com.landalin.core.components.TextViewClickMovement.LinkSubType>> helpViewModelGoToMarkers = null;
        com.landalin.core.viewmodel.HelpFViewModel helpViewModel = mHelpViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // Example: a goToMarkers change gives 0x2. 0x2 & 0xd is 0 while 0x2 & 0xe is 2, so
            // only the link data is re-read and re-applied.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (helpViewModel != null) {
                        // read helpViewModel.where
                        helpViewModelWhere = helpViewModel.getWhere();
                    }
                    // Registering even a null source replaces what slot 0 observed before, so a
                    // previous model's LiveData no longer drives rebinds.
                    updateLiveDataRegistration(0, helpViewModelWhere);


                    if (helpViewModelWhere != null) {
                        // read helpViewModel.where.getValue()
                        helpViewModelWhereGetValue = helpViewModelWhere.getValue();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (helpViewModel != null) {
                        // read helpViewModel.goToMarkers
                        helpViewModelGoToMarkers = helpViewModel.getGoToMarkers();
                    }
                    updateLiveDataRegistration(1, helpViewModelGoToMarkers);


                    if (helpViewModelGoToMarkers != null) {
                        // read helpViewModel.goToMarkers.getValue()
                        helpViewModelGoToMarkersGetValue = helpViewModelGoToMarkers.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A null value, from no model or no LiveData value, is unboxed to 0 before reaching
            // setTextHandle.
            com.landalin.core.utils.BindingUtilsKt.setTextHandle(this.tvMarkers, androidx.databinding.ViewDataBinding.safeUnbox(helpViewModelWhereGetValue));
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The link data is applied with a null LinkClickListener.
            com.landalin.core.utils.BindingUtilsKt.addLinkListener(this.tvMarkers, helpViewModelGoToMarkersGetValue, (com.landalin.core.view.window.LinkClickListener) null);
        }
    }
    /* flag mapping
        flag 0 (0x1L): helpViewModel.where
        flag 1 (0x2L): helpViewModel.goToMarkers
        flag 2 (0x4L): helpViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
