/*
 * Binds the landscape markers help layout to a HelpFViewModel. Four LiveData values from the model
 * drive the text and link handling of tvMarkers and tvCreateMarkers, and clicks on those two views
 * are routed back to the model. Setting the model, or a change in any of the LiveData, sets bits
 * in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits,
 * re-reads only the affected values, re-registers their LiveData observers and pushes the results
 * into the views. The constructor must end with invalidateAll so that the first pass attaches the
 * click listeners and reads every value.
 */
package com.landalin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;

public class VHelpMarkersLandBindingImpl extends VHelpMarkersLandBinding implements com.landalin.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These are the slot indices where mapBindings places views found by id. Slots 0 to 2 are
        // left for the tagged views helpHint, tvMarkers and tvCreateMarkers. The highest index
        // here, 7, is why the array size passed below is 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 3);
        sViewsWithIds.put(R.id.ivMarkers, 4);
        sViewsWithIds.put(R.id.tvWhereMarkers, 5);
        sViewsWithIds.put(R.id.tvMakeOwn, 6);
        sViewsWithIds.put(R.id.ivLightHouse, 7);
    }
    // variables
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Both listeners are created once, in the constructor. Each forwards to
     * _internalCallbackOnClick with its own source id, 1 or 2, and that id selects the analytic
     * message that is sent.
     */
    private final android.view.View.OnClickListener mCallback1;

    public VHelpMarkersLandBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 8-slot array from the root's view tree, and the private constructor
        // hands those slots to the base class by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private VHelpMarkersLandBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed local fields, one for each LiveData slot 0 to 3 used by
        // updateLiveDataRegistration and onFieldChange. The casts below must match the view types
        // at the slot positions set in sViewsWithIds.
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        // Binding tags on the three tagged views are cleared once they are mapped, and setRootTag
        // then ties the root view to this binding.
        this.helpHint.setTag(null);
        this.tvCreateMarkers.setTag(null);
        this.tvMarkers.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.landalin.generated.callback.OnClickListener(this, 2);
        // The listeners must exist before invalidateAll, because the first executeBindings sees
        // flag 0x20 and attaches them.
        mCallback1 = new com.landalin.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 5 is set, but every mask in executeBindings includes 0x20, so all four
                // values are re-read and the listeners are attached. This assignment replaces any
                // pending bits rather than ORing into them.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the same variable id that setHelpViewModel passes to notifyPropertyChanged. Any
        // other id returns false, which tells the caller this layout has no such variable. A
        // non-null value of the wrong type for id 5 throws ClassCastException.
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
            // Bit 4 lies in all four LiveData masks (0x31, 0x32, 0x34, 0x38). Swapping the model
            // therefore makes the next pass re-fetch every LiveData and move the observers from
            // the old objects to the new ones.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        // requestRebind schedules executeBindings instead of running it at once, so several
        // changes made before the next pass share that one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is goToMarkers, 1 is
        // where, 2 is goToSite and 3 is createDesc. Any unknown slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeHelpViewModelGoToMarkers((androidx.lifecycle.LiveData<kotlin.Triple<kotlin.Pair<java.lang.String, java.lang.String>, java.lang.String, com.landalin.core.components.TextViewClickMovement.LinkSubType>>) object, fieldId);
            case 1 :
                return onChangeHelpViewModelWhere((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeHelpViewModelGoToSite((androidx.lifecycle.LiveData<kotlin.Triple<kotlin.Pair<java.lang.String, java.lang.String>, java.lang.String, com.landalin.core.components.TextViewClickMovement.LinkSubType>>) object, fieldId);
            case 3 :
                return onChangeHelpViewModelCreateDesc((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHelpViewModelGoToMarkers(androidx.lifecycle.LiveData<kotlin.Triple<kotlin.Pair<java.lang.String, java.lang.String>, java.lang.String, com.landalin.core.components.TextViewClickMovement.LinkSubType>> HelpViewModelGoToMarkers, int fieldId) {
        // A change in the LiveData value arrives with fieldId 0. Setting the matching bit and
        // returning true makes the base class request a rebind. The four handlers differ only in
        // the bit they set.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHelpViewModelWhere(androidx.lifecycle.LiveData<java.lang.Integer> HelpViewModelWhere, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHelpViewModelGoToSite(androidx.lifecycle.LiveData<kotlin.Triple<kotlin.Pair<java.lang.String, java.lang.String>, java.lang.String, com.landalin.core.components.TextViewClickMovement.LinkSubType>> HelpViewModelGoToSite, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHelpViewModelCreateDesc(androidx.lifecycle.LiveData<java.lang.Integer> HelpViewModelCreateDesc, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock. A change that arrives while this
            // pass runs therefore sets fresh bits and triggers another pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local. When it is null, every LiveData below stays null,
        // all registrations are dropped, and the views receive null or 0.
        com.landalin.core.viewmodel.HelpFViewModel helpViewModel = mHelpViewModel;
        androidx.lifecycle.LiveData<kotlin.Triple<kotlin.Pair<java.lang.String, java.lang.String>, java.lang.String, com.landalin.core.components.TextViewClickMovement.LinkSubType>> helpViewModelGoToMarkers = null;
        kotlin.Triple<kotlin.Pair<java.lang.String, java.lang.String>, java.lang.String, com.landalin.core.components.TextViewClickMovement.LinkSubType> helpViewModelGoToMarkersGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> helpViewModelWhere = null;
        java.lang.Integer helpViewModelWhereGetValue = null;
        int safeUnboxHelpViewModelWhereGetValue = 0;
        androidx.lifecycle.LiveData<kotlin.Triple<kotlin.Pair<java.lang.String, java.lang.String>, java.lang.String, com.landalin.core.components.TextViewClickMovement.LinkSubType>> helpViewModelGoToSite = null;
        kotlin.Triple<kotlin.Pair<java.lang.String, java.lang.String>, java.lang.String, com.landalin.core.components.TextViewClickMovement.LinkSubType> helpViewModelGoToSiteGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> helpViewModelCreateDesc = null;
        java.lang.Integer helpViewModelCreateDescGetValue = null;
        int safeUnboxHelpViewModelCreateDescGetValue = 0;

        // 0x3f covers bits 0 to 5. Example: if only the where LiveData changes, dirtyFlags is 0x2.
        // Only the 0x32 branch then matches, so where is re-read and the tvMarkers text is
        // updated, while goToMarkers, goToSite and createDesc are left untouched.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (helpViewModel != null) {
                        // read HelpViewModel.goToMarkers
                        helpViewModelGoToMarkers = helpViewModel.getGoToMarkers();
                    }
                    // Registration happens before the value is read. Passing a different or null
                    // LiveData stops observation of the one previously held in slot 0.
                    updateLiveDataRegistration(0, helpViewModelGoToMarkers);


                    if (helpViewModelGoToMarkers != null) {
                        // read HelpViewModel.goToMarkers.getValue()
                        helpViewModelGoToMarkersGetValue = helpViewModelGoToMarkers.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (helpViewModel != null) {
                        // read HelpViewModel.where
                        helpViewModelWhere = helpViewModel.getWhere();
                    }
                    updateLiveDataRegistration(1, helpViewModelWhere);


                    // safeUnbox turns a null Integer into 0, whether the null comes from a missing
                    // model, a null LiveData or an unset value, and 0 is what setTextHandle then
                    // receives.
                    if (helpViewModelWhere != null) {
                        // read HelpViewModel.where.getValue()
                        helpViewModelWhereGetValue = helpViewModelWhere.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(HelpViewModel.where.getValue())
                    safeUnboxHelpViewModelWhereGetValue = androidx.databinding.ViewDataBinding.safeUnbox(helpViewModelWhereGetValue);
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (helpViewModel != null) {
                        // read HelpViewModel.goToSite
                        helpViewModelGoToSite = helpViewModel.getGoToSite();
                    }
                    updateLiveDataRegistration(2, helpViewModelGoToSite);


                    if (helpViewModelGoToSite != null) {
                        // read HelpViewModel.goToSite.getValue()
                        helpViewModelGoToSiteGetValue = helpViewModelGoToSite.getValue();
                    }
            }
            // createDesc uses slot 3 and, like where, is unboxed to 0 when null.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (helpViewModel != null) {
                        // read HelpViewModel.createDesc
                        helpViewModelCreateDesc = helpViewModel.getCreateDesc();
                    }
                    updateLiveDataRegistration(3, helpViewModelCreateDesc);


                    if (helpViewModelCreateDesc != null) {
                        // read HelpViewModel.createDesc.getValue()
                        helpViewModelCreateDescGetValue = helpViewModelCreateDesc.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(HelpViewModel.createDesc.getValue())
                    safeUnboxHelpViewModelCreateDescGetValue = androidx.databinding.ViewDataBinding.safeUnbox(helpViewModelCreateDescGetValue);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x20L) != 0) {

            // Listeners are attached only in a pass with bit 5 set, which comes from
            // invalidateAll. A later model swap on its own leaves them in place, and they read
            // mHelpViewModel at click time in any case.
            this.tvCreateMarkers.setOnClickListener(mCallback2);
            this.tvMarkers.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x38L) != 0) {

                // tvCreateMarkers takes its text from createDesc and its link handling from
                // goToSite, while tvMarkers takes where and goToMarkers. Each call runs only when
                // its own bit, bit 4 or bit 5 is set.
                com.landalin.core.utils.BindingUtilsKt.setTextHandle(this.tvCreateMarkers, safeUnboxHelpViewModelCreateDescGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

                com.landalin.core.utils.BindingUtilsKt.addLinkListener(this.tvCreateMarkers, helpViewModelGoToSiteGetValue, null);
        }
        if ((dirtyFlags & 0x32L) != 0) {

                com.landalin.core.utils.BindingUtilsKt.setTextHandle(this.tvMarkers, safeUnboxHelpViewModelWhereGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

                com.landalin.core.utils.BindingUtilsKt.addLinkListener(this.tvMarkers, helpViewModelGoToMarkersGetValue, null);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean helpViewModelNull = false;
        com.landalin.core.viewmodel.HelpFViewModel helpViewModel = null;

        // sourceId is the number given to the listener in the constructor. 1 means tvMarkers and
        // sends message 2; 2 means tvCreateMarkers and sends message 3. The model is read at click
        // time, so a click while no model is set does nothing.
        switch(sourceId) {
            case 1: {
                helpViewModel = mHelpViewModel;
                helpViewModelNull = (helpViewModel) != (null);
                if (helpViewModelNull) {
                    helpViewModel.sendAnalyticMessage(2);
                }
                break;
            }
            case 2: {
                helpViewModel = mHelpViewModel;
                helpViewModelNull = (helpViewModel) != (null);
                if (helpViewModelNull) {
                    helpViewModel.sendAnalyticMessage(3);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): helpViewModel.goToMarkers
        flag 1 (0x2L): helpViewModel.where
        flag 2 (0x4L): helpViewModel.goToSite
        flag 3 (0x8L): helpViewModel.createDesc
        flag 4 (0x10L): helpViewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
