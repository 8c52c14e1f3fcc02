/*
 * Binds the landscape help-error layout to a help view model through four LiveData read from it.
 * The contact and problems integers go through setTextHandle to tvMarkers and tvTextError. The
 * sendContactMail and sendSupportMail triples go through addLinkListener to the same two views,
 * with linkClick used only for tvMarkers. Setters and LiveData changes set bits in mDirtyFlags and
 * request a rebind, and executeBindings takes the bits under a lock and runs only the blocks whose
 * masks match them. A click on tvTextError comes back through _internalCallbackOnClick, which
 * reports it to the view model.
 */
package com.landalin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class VHelpErrorLandBindingImpl extends VHelpErrorLandBinding implements com.landalin.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without binding expressions are mapped to slots 3 to 6 so the constructor can
        // reach them; slots 0 to 2 hold the root, tvMarkers and tvTextError.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.landalin.R.id.guideline, 3);
        sViewsWithIds.put(com.landalin.R.id.ivError, 4);
        sViewsWithIds.put(com.landalin.R.id.tvTitleError, 5);
        sViewsWithIds.put(com.landalin.R.id.ivLetter, 6);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    public VHelpErrorLandBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: three bound views plus the four listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private VHelpErrorLandBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 4 matches the four LiveData registration slots handled in onFieldChange.
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags on the three bound views.
        this.helpError.setTag(null);
        this.tvMarkers.setTag(null);
        this.tvTextError.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new com.landalin.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 6 (0x40) is contained in every mask tested in executeBindings (0x71, 0x62,
                // 0x64, 0x68, 0x40), so the next pass reads and applies everything.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags start as all ones, so the binding reports pending work until its first
            // pass; unlike the container binding, it has no children to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only ids 9 and 5 are handled; other ids change nothing and return false.
        boolean variableSet = true;
        // 9: linkClick
        if (9 == variableId) {
            setLinkClick((com.landalin.core.view.window.LinkClickListener) variable);
        }
        // 5: helpViewModel
        else if (5 == variableId) {
            setHelpViewModel((com.landalin.core.viewmodel.HelpFViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLinkClick(@Nullable com.landalin.core.view.window.LinkClickListener LinkClick) {
        this.mLinkClick = LinkClick;
        synchronized(this) {
            // 0x10 appears only in mask 0x71, so a new listener re-reads sendContactMail and
            // re-applies the link listener on tvMarkers, leaving tvTextError untouched.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setHelpViewModel(@Nullable com.landalin.core.viewmodel.HelpFViewModel HelpViewModel) {
        this.mHelpViewModel = HelpViewModel;
        synchronized(this) {
            // 0x20 appears in masks 0x71, 0x62, 0x64 and 0x68, so a new view model re-reads and
            // re-registers all four LiveData.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slots match the updateLiveDataRegistration calls: 0 sendContactMail, 1
        // sendSupportMail, 2 contact, 3 problems; other slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeHelpViewModelSendContactMail((androidx.lifecycle.LiveData<kotlin.Triple<kotlin.Pair<java.lang.String, java.lang.String>, java.lang.String, com.landalin.core.components.TextViewClickMovement.LinkSubType>>) object, fieldId);
            case 1 :
                return onChangeHelpViewModelSendSupportMail((androidx.lifecycle.LiveData<kotlin.Triple<kotlin.Pair<java.lang.String, java.lang.String>, java.lang.String, com.landalin.core.components.TextViewClickMovement.LinkSubType>>) object, fieldId);
            case 2 :
                return onChangeHelpViewModelContact((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeHelpViewModelProblems((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHelpViewModelSendContactMail(androidx.lifecycle.LiveData<kotlin.Triple<kotlin.Pair<java.lang.String, java.lang.String>, java.lang.String, com.landalin.core.components.TextViewClickMovement.LinkSubType>> HelpViewModelSendContactMail, int fieldId) {
        // Only fieldId 0 counts as a change; each handler sets the one bit of its LiveData, so the
        // next pass redoes just the blocks that test it.
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 is tested only by mask 0x71.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHelpViewModelSendSupportMail(androidx.lifecycle.LiveData<kotlin.Triple<kotlin.Pair<java.lang.String, java.lang.String>, java.lang.String, com.landalin.core.components.TextViewClickMovement.LinkSubType>> HelpViewModelSendSupportMail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 is tested only by mask 0x62, the support-mail link on tvTextError.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHelpViewModelContact(androidx.lifecycle.LiveData<java.lang.Integer> HelpViewModelContact, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x4 is tested only by mask 0x64, the contact text on tvMarkers.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHelpViewModelProblems(androidx.lifecycle.LiveData<java.lang.Integer> HelpViewModelProblems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x8 is tested only by mask 0x68, the problems text on tvTextError.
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
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing under the lock keeps any change that arrives during the pass for
            // a later pass.
            mDirtyFlags = 0;
        }
        com.landalin.core.view.window.LinkClickListener linkClick = mLinkClick;
        com.landalin.core.viewmodel.HelpFViewModel helpViewModel = mHelpViewModel;
        kotlin.Triple<kotlin.Pair<java.lang.String, java.lang.String>, java.lang.String, com.landalin.core.components.TextViewClickMovement.LinkSubType> helpViewModelSendContactMailGetValue = null;
        androidx.lifecycle.LiveData<kotlin.Triple<kotlin.Pair<java.lang.String, java.lang.String>, java.lang.String, com.landalin.core.components.TextViewClickMovement.LinkSubType>> helpViewModelSendContactMail = null;
        int helpViewModelContactGetValueInt0 = 0;
        int helpViewModelProblemsGetValueInt = 0;
        java.lang.Integer helpViewModelContactGetValue = null;
        java.lang.Integer helpViewModelProblemsGetValue = null;
        kotlin.Triple<kotlin.Pair<java.lang.String, java.lang.String>, java.lang.String, com.landalin.core.components.TextViewClickMovement.LinkSubType> helpViewModelSendSupportMailGetValue = null;
        androidx.lifecycle.LiveData<kotlin.Triple<kotlin.Pair<java.lang.String, java.lang.String>, java.lang.String, com.landalin.core.components.TextViewClickMovement.LinkSubType>> helpViewModelSendSupportMail = null;
        androidx.lifecycle.LiveData<java.lang.Integer> helpViewModelProblems = null;
        androidx.lifecycle.LiveData<java.lang.Integer> helpViewModelContact = null;

        // 0x71 is sendContactMail (0x1), linkClick (0x10), helpViewModel (0x20) and the full
        // refresh (0x40). linkClick is included because addLinkListener below needs the mail value
        // and the listener together; for example, setLinkClick alone gives flags 0x10, and 0x10 &
        // 0x71 = 0x10, so the value is re-read.
        if ((dirtyFlags & 0x71L) != 0) {


                    if (helpViewModel != null) {
                        // read helpViewModel.sendContactMail
                        helpViewModelSendContactMail = helpViewModel.getSendContactMail();
                    }
                    // Points observer slot 0 at the current LiveData, or drops it when the view
                    // model or the LiveData is null.
                    updateLiveDataRegistration(0, helpViewModelSendContactMail);


                    if (helpViewModelSendContactMail != null) {
                        // read helpViewModel.sendContactMail.getValue()
                        helpViewModelSendContactMailGetValue = helpViewModelSendContactMail.getValue();
                    }
        }
        // 0x62 is sendSupportMail (0x2), helpViewModel (0x20) and the full refresh (0x40).
        if ((dirtyFlags & 0x62L) != 0) {


                    if (helpViewModel != null) {
                        // read helpViewModel.sendSupportMail
                        helpViewModelSendSupportMail = helpViewModel.getSendSupportMail();
                    }
                    updateLiveDataRegistration(1, helpViewModelSendSupportMail);


                    if (helpViewModelSendSupportMail != null) {
                        // read helpViewModel.sendSupportMail.getValue()
                        helpViewModelSendSupportMailGetValue = helpViewModelSendSupportMail.getValue();
                    }
        }
        // 0x64 is contact (0x4), helpViewModel and the full refresh; a null contact value unboxes
        // to 0 before it reaches setTextHandle.
        if ((dirtyFlags & 0x64L) != 0) {


                    if (helpViewModel != null) {
                        // read helpViewModel.contact
                        helpViewModelContact = helpViewModel.getContact();
                    }
                    updateLiveDataRegistration(2, helpViewModelContact);


                    if (helpViewModelContact != null) {
                        // read helpViewModel.contact.getValue()
                        helpViewModelContactGetValue = helpViewModelContact.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(helpViewModel.contact.getValue())
                    helpViewModelContactGetValueInt0 = androidx.databinding.ViewDataBinding.safeUnbox(helpViewModelContactGetValue);
        }
        // 0x68 is problems (0x8), helpViewModel and the full refresh; a null value likewise
        // becomes 0.
        if ((dirtyFlags & 0x68L) != 0) {


                    if (helpViewModel != null) {
                        // read helpViewModel.problems
                        helpViewModelProblems = helpViewModel.getProblems();
                    }
                    updateLiveDataRegistration(3, helpViewModelProblems);


                    if (helpViewModelProblems != null) {
                        // read helpViewModel.problems.getValue()
                        helpViewModelProblemsGetValue = helpViewModelProblems.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(helpViewModel.problems.getValue())
                    helpViewModelProblemsGetValueInt = androidx.databinding.ViewDataBinding.safeUnbox(helpViewModelProblemsGetValue);
        }
        // Each apply block uses the same mask as its read block, so a view property is set only
        // when its inputs were read in this pass.
        if ((dirtyFlags & 0x64L) != 0) {

            com.landalin.core.utils.BindingUtilsKt.setTextHandle(this.tvMarkers, helpViewModelContactGetValueInt0);
        }
        if ((dirtyFlags & 0x71L) != 0) {

            // A null view model or mail value still reaches addLinkListener as null, along with
            // the current linkClick, which may also be null.
            com.landalin.core.utils.BindingUtilsKt.addLinkListener(this.tvMarkers, helpViewModelSendContactMailGetValue, linkClick);
        }
        // Only a full refresh sets 0x40, so the click listener is attached on that pass rather
        // than on every rebind.
        if ((dirtyFlags & 0x40L) != 0) {

            this.tvTextError.setOnClickListener(mCallback9);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            com.landalin.core.utils.BindingUtilsKt.setTextHandle(this.tvTextError, helpViewModelProblemsGetValueInt);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // tvTextError gets its support-mail link with no LinkClickListener, unlike tvMarkers.
            com.landalin.core.utils.BindingUtilsKt.addLinkListener(this.tvTextError, helpViewModelSendSupportMailGetValue, (com.landalin.core.view.window.LinkClickListener) null);
        }
    }
    /**
     * sourceId and the clicked view are not used; a null view model turns the click into a no-op,
     * and otherwise the view model receives sendAnalyticMessage(1).
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.landalin.core.viewmodel.HelpFViewModel helpViewModel = mHelpViewModel;
        // helpViewModel != null
        boolean helpViewModelJavaLangObjectNull = false;



        helpViewModelJavaLangObjectNull = (helpViewModel) != (null);
        if (helpViewModelJavaLangObjectNull) {


            helpViewModel.sendAnalyticMessage(1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): helpViewModel.sendContactMail
        flag 1 (0x2L): helpViewModel.sendSupportMail
        flag 2 (0x4L): helpViewModel.contact
        flag 3 (0x8L): helpViewModel.problems
        flag 4 (0x10L): linkClick
        flag 5 (0x20L): helpViewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
