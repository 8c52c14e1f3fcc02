/*
 * Binds a HelpFViewModel to a portrait help layout with two text views that carry text and link
 * data. Each LiveData change or model swap ORs a bit into mDirtyFlags and asks for a rebind.
 * executeBindings later snapshots and clears those bits under the lock. It then re-reads and
 * re-registers only the LiveData sources whose group mask matches, and pushes text ids and link
 * data into tvMarkers and tvCreateMarkers. Clicks on those two views return through
 * _internalCallbackOnClick, which forwards an analytics code to the model when one is set.
 */
package com.landalin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landalin.R;

/**
 * Implementing the click Listener lets both OnClickListener callbacks route back here by their
 * source id.
 */
public class VHelpMarkersPortBindingImpl extends VHelpMarkersPortBinding implements com.landalin.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no expressions get fixed slots in the bindings array:
        // tvWhereMarkers 3, ivMarkers 4 and tvMakeOwn 5, after the root at 0 and the two bound
        // text views at 1 and 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvWhereMarkers, 3);
        sViewsWithIds.put(R.id.ivMarkers, 4);
        sViewsWithIds.put(R.id.tvMakeOwn, 5);
    }
    /**
     * Pending-work bits as listed in the flag mapping at the end. invalidateAll narrows the
     * initial -1 to 0x20, which still selects every update branch because each group mask (0x31,
     * 0x32, 0x34, 0x38) contains 0x20.
     */
    private long mDirtyFlags = -1L;
    // OnClickListener
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;

    public VHelpMarkersPortBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 6 must equal the highest index used in sViewsWithIds and the
        // constructor casts plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private VHelpMarkersPortBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 4 is the number of observed LiveData slots, matching localFieldId 0 to 3 in
        // onFieldChange and the four updateLiveDataRegistration calls.
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the binding tags that mapBindings used to locate these views once they have been
        // mapped.
        this.helpHint.setTag(null);
        this.tvCreateMarkers.setTag(null);
        this.tvMarkers.setTag(null);
        // Stores this binding on the root view so that a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback3 = new com.landalin.generated.callback.OnClickListener(this, 1);
        mCallback4 = new com.landalin.generated.callback.OnClickListener(this, 2);
        // Forces a first full pass even with no model. That pass attaches both click listeners and
        // applies a text id of 0 and null link data.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing because 0x20 alone already covers every branch in
                // executeBindings.
                mDirtyFlags = 0x20L;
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
        // Only variable id 5 is accepted and answers true. Any other id returns false and changes
        // nothing, and a non-HelpFViewModel value throws ClassCastException on the cast.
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
            // Bit 0x10 is in all four group masks, so a new or null model re-reads and
            // re-registers every LiveData source.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 where, 1 goToSite, 2
        // createDesc, 3 goToMarkers. An unknown slot returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeHelpViewModelWhere((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeHelpViewModelGoToSite((androidx.lifecycle.LiveData<kotlin.Triple<kotlin.Pair<java.lang.String,java.lang.String>,java.lang.String,com.landalin.core.components.TextViewClickMovement.LinkSubType>>) object, fieldId);
            case 2 :
                return onChangeHelpViewModelCreateDesc((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeHelpViewModelGoToMarkers((androidx.lifecycle.LiveData<kotlin.Triple<kotlin.Pair<java.lang.String,java.lang.String>,java.lang.String,com.landalin.core.components.TextViewClickMovement.LinkSubType>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHelpViewModelWhere(androidx.lifecycle.LiveData<java.lang.Integer> HelpViewModelWhere, int fieldId) {
        // Only fieldId 0, a change of the LiveData value, marks bit 0x1. Returning true signals
        // that a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHelpViewModelGoToSite(androidx.lifecycle.LiveData<kotlin.Triple<kotlin.Pair<java.lang.String,java.lang.String>,java.lang.String,com.landalin.core.components.TextViewClickMovement.LinkSubType>> HelpViewModelGoToSite, int fieldId) {
        // Same rule as the where handler, using bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHelpViewModelCreateDesc(androidx.lifecycle.LiveData<java.lang.Integer> HelpViewModelCreateDesc, int fieldId) {
        // Same rule, using bit 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHelpViewModelGoToMarkers(androidx.lifecycle.LiveData<kotlin.Triple<kotlin.Pair<java.lang.String,java.lang.String>,java.lang.String,com.landalin.core.components.TextViewClickMovement.LinkSubType>> HelpViewModelGoToMarkers, int fieldId) {
        // Same rule, using bit 0x8.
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
        // Copying and zeroing the flags in one locked step means changes arriving mid-pass set
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Integer> helpViewModelWhere = null;
        java.lang.Integer helpViewModelWhereGetValue = null;
        kotlin.Triple<kotlin.Pair<java.lang.String,java.lang.String>,java.lang.String,com.landalin.core.components.TextViewClickMovement.LinkSubType> helpViewModelGoToSiteGetValue = null;
        androidx.lifecycle.LiveData<kotlin.Triple<kotlin.Pair<java.lang.String,java.lang.String>,java.lang.String,com.landalin.core.components.TextViewClickMovement.LinkSubType>> helpViewModelGoToSite = null;
        kotlin.Triple<kotlin.Pair<java.lang.String,java.lang.String>,java.lang.String,com.landalin.core.components.TextViewClickMovement.LinkSubType> helpViewModelGoToMarkersGetValue = null;
        androidx.lifecycle.LiveData<kotlin.Triple<kotlin.Pair<java.lang.String,java.lang.String>,java.lang.String,com.landalin.core.components.TextViewClickMovement.LinkSubType>> helpViewModelGoToMarkers = null;
        androidx.lifecycle.LiveData<java.lang.Integer> helpViewModelCreateDesc = null;
        java.lang.Integer helpViewModelCreateDescGetValue = null;
        com.landalin.core.viewmodel.HelpFViewModel helpViewModel = mHelpViewModel;

        if ((dirtyFlags & 0x3fL) != 0) {


            // Example: a change to where alone gives dirtyFlags 0x1. That matches 0x31 but not
            // 0x32, 0x34 or 0x38, so only where is read and only tvMarkers text is reset.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (helpViewModel != null) {
                        // read helpViewModel.where
                        helpViewModelWhere = helpViewModel.getWhere();
                    }
                    // Runs even when the source is null, replacing whatever slot 0 observed
                    // before, so an old model's LiveData is dropped after a swap.
                    updateLiveDataRegistration(0, helpViewModelWhere);


                    if (helpViewModelWhere != null) {
                        // read helpViewModel.where.getValue()
                        helpViewModelWhereGetValue = helpViewModelWhere.getValue();
                    }
            }
            // The goToSite group: its own bit 0x2 plus the model and full-refresh bits.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (helpViewModel != null) {
                        // read helpViewModel.goToSite
                        helpViewModelGoToSite = helpViewModel.getGoToSite();
                    }
                    updateLiveDataRegistration(1, helpViewModelGoToSite);


                    if (helpViewModelGoToSite != null) {
                        // read helpViewModel.goToSite.getValue()
                        helpViewModelGoToSiteGetValue = helpViewModelGoToSite.getValue();
                    }
            }
            // The createDesc group, mask 0x34.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (helpViewModel != null) {
                        // read helpViewModel.createDesc
                        helpViewModelCreateDesc = helpViewModel.getCreateDesc();
                    }
                    updateLiveDataRegistration(2, helpViewModelCreateDesc);


                    if (helpViewModelCreateDesc != null) {
                        // read helpViewModel.createDesc.getValue()
                        helpViewModelCreateDescGetValue = helpViewModelCreateDesc.getValue();
                    }
            }
            // The goToMarkers group, mask 0x38.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (helpViewModel != null) {
                        // read helpViewModel.goToMarkers
                        helpViewModelGoToMarkers = helpViewModel.getGoToMarkers();
                    }
                    updateLiveDataRegistration(3, helpViewModelGoToMarkers);


                    if (helpViewModelGoToMarkers != null) {
                        // read helpViewModel.goToMarkers.getValue()
                        helpViewModelGoToMarkersGetValue = helpViewModelGoToMarkers.getValue();
                    }
            }
        }
        // The callbacks are fixed objects, so they are attached only on a full refresh and are not
        // reattached on later passes.
        if ((dirtyFlags & 0x20L) != 0) {

            this.tvCreateMarkers.setOnClickListener(mCallback4);
            this.tvMarkers.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // safeUnbox turns a null value, whether from no model or no LiveData value, into 0
            // before setTextHandle receives it.
            com.landalin.core.utils.BindingUtilsKt.setTextHandle(this.tvCreateMarkers, androidx.databinding.ViewDataBinding.safeUnbox(helpViewModelCreateDescGetValue));
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The goToSite link data goes onto tvCreateMarkers, the same view that shows the
            // createDesc text, with no explicit LinkClickListener.
            com.landalin.core.utils.BindingUtilsKt.addLinkListener(this.tvCreateMarkers, helpViewModelGoToSiteGetValue, (com.landalin.core.view.window.LinkClickListener) null);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            com.landalin.core.utils.BindingUtilsKt.setTextHandle(this.tvMarkers, androidx.databinding.ViewDataBinding.safeUnbox(helpViewModelWhereGetValue));
        }
        if ((dirtyFlags & 0x38L) != 0) {

            com.landalin.core.utils.BindingUtilsKt.addLinkListener(this.tvMarkers, helpViewModelGoToMarkersGetValue, (com.landalin.core.view.window.LinkClickListener) null);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id the callback was built with: 1 is the tvMarkers listener and sends
        // analytics code 2, and 2 is the tvCreateMarkers listener and sends code 3. With no model,
        // a click does nothing.
        switch(sourceId) {
            case 1: {
                // helpViewModel != null
                boolean helpViewModelJavaLangObjectNull = false;
                // helpViewModel
                com.landalin.core.viewmodel.HelpFViewModel helpViewModel = mHelpViewModel;



                helpViewModelJavaLangObjectNull = (helpViewModel) != (null);
                if (helpViewModelJavaLangObjectNull) {



                    helpViewModel.sendAnalyticMessage(2);
                }
                break;
            }
            case 2: {
                // helpViewModel != null
                boolean helpViewModelJavaLangObjectNull = false;
                // helpViewModel
                com.landalin.core.viewmodel.HelpFViewModel helpViewModel = mHelpViewModel;



                helpViewModelJavaLangObjectNull = (helpViewModel) != (null);
                if (helpViewModelJavaLangObjectNull) {



                    helpViewModel.sendAnalyticMessage(3);
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): helpViewModel.where
        flag 1 (0x2L): helpViewModel.goToSite
        flag 2 (0x4L): helpViewModel.createDesc
        flag 3 (0x8L): helpViewModel.goToMarkers
        flag 4 (0x10L): helpViewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
