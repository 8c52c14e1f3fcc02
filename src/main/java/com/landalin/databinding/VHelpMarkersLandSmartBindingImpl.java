/*
 * Binds the smaller landscape markers layout to a HelpFViewModel and drives only tvMarkers: the
 * where LiveData sets its text and goToMarkers sets its link handling. Changes to the model, or to
 * either LiveData, set bits in mDirtyFlags and request a rebind. executeBindings takes and clears
 * those bits, re-reads the affected values, moves the LiveData observers and updates the view. The
 * constructor's invalidateAll makes the first pass read both values, and no click listeners are
 * attached here.
 */
package com.landalin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;

public class VHelpMarkersLandSmartBindingImpl extends VHelpMarkersLandSmartBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with ids go into slots 2 to 4. Slots 0 and 1 hold the tagged helpHint and
        // tvMarkers, so mapBindings needs an array of 5.
        sViewsWithIds.put(R.id.guideline, 2);
        sViewsWithIds.put(R.id.ivMarkers, 3);
        sViewsWithIds.put(R.id.tvWhereMarkers, 4);
    }

    public VHelpMarkersLandSmartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private VHelpMarkersLandSmartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are two observable slots: 0 holds where and 1 holds goToMarkers, the reverse of
        // the larger landscape binding. onFieldChange and the registrations must keep these same
        // numbers.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // Binding tags on the two tagged views are cleared once they are mapped.
        this.helpHint.setTag(null);
        this.tvMarkers.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 3 is set, but both update masks, 0xd and 0xe, include 0x8. The first
                // pass therefore reads and registers both LiveData values.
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
        // Only variable id 5 is accepted, the same id announced by notifyPropertyChanged in
        // setHelpViewModel; any other id returns false.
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
            // Bit 2 is in both masks, so replacing the model re-fetches both LiveData objects and
            // re-registers the observers on them.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHelpViewModelWhere((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeHelpViewModelGoToMarkers((androidx.lifecycle.LiveData<kotlin.Triple<kotlin.Pair<java.lang.String, java.lang.String>, java.lang.String, com.landalin.core.components.TextViewClickMovement.LinkSubType>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHelpViewModelWhere(androidx.lifecycle.LiveData<java.lang.Integer> HelpViewModelWhere, int fieldId) {
        // fieldId 0 signals a value change in the observed LiveData, and returning true asks the
        // base class to rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHelpViewModelGoToMarkers(androidx.lifecycle.LiveData<kotlin.Triple<kotlin.Pair<java.lang.String, java.lang.String>, java.lang.String, com.landalin.core.components.TextViewClickMovement.LinkSubType>> HelpViewModelGoToMarkers, int fieldId) {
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
            // Copying and clearing the bits under the lock means any change that arrives during
            // this pass starts a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.landalin.core.viewmodel.HelpFViewModel helpViewModel = mHelpViewModel;
        androidx.lifecycle.LiveData<java.lang.Integer> helpViewModelWhere = null;
        java.lang.Integer helpViewModelWhereGetValue = null;
        int safeUnboxHelpViewModelWhereGetValue = 0;
        androidx.lifecycle.LiveData<kotlin.Triple<kotlin.Pair<java.lang.String, java.lang.String>, java.lang.String, com.landalin.core.components.TextViewClickMovement.LinkSubType>> helpViewModelGoToMarkers = null;
        kotlin.Triple<kotlin.Pair<java.lang.String, java.lang.String>, java.lang.String, com.landalin.core.components.TextViewClickMovement.LinkSubType> helpViewModelGoToMarkersGetValue = null;

        // Example: when the where LiveData posts a new value, dirtyFlags is 0x1. 0x1 & 0xd is
        // nonzero and 0x1 & 0xe is zero, so only where is re-read and only setTextHandle runs. A
        // null model or value reaches setTextHandle as 0 through safeUnbox.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (helpViewModel != null) {
                        // read HelpViewModel.where
                        helpViewModelWhere = helpViewModel.getWhere();
                    }
                    updateLiveDataRegistration(0, helpViewModelWhere);


                    if (helpViewModelWhere != null) {
                        // read HelpViewModel.where.getValue()
                        helpViewModelWhereGetValue = helpViewModelWhere.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(HelpViewModel.where.getValue())
                    safeUnboxHelpViewModelWhereGetValue = androidx.databinding.ViewDataBinding.safeUnbox(helpViewModelWhereGetValue);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (helpViewModel != null) {
                        // read HelpViewModel.goToMarkers
                        helpViewModelGoToMarkers = helpViewModel.getGoToMarkers();
                    }
                    // Registering slot 1 with a different or null LiveData drops the observer on
                    // the one held before.
                    updateLiveDataRegistration(1, helpViewModelGoToMarkers);


                    if (helpViewModelGoToMarkers != null) {
                        // read HelpViewModel.goToMarkers.getValue()
                        helpViewModelGoToMarkersGetValue = helpViewModelGoToMarkers.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

                com.landalin.core.utils.BindingUtilsKt.setTextHandle(this.tvMarkers, safeUnboxHelpViewModelWhereGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

                // goToMarkers is null here when the model, the LiveData or its value is missing,
                // and it is passed to addLinkListener unchanged.
                com.landalin.core.utils.BindingUtilsKt.addLinkListener(this.tvMarkers, helpViewModelGoToMarkersGetValue, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): helpViewModel.where
        flag 1 (0x2L): helpViewModel.goToMarkers
        flag 2 (0x4L): helpViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
