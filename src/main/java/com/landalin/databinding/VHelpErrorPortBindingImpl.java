/*
 * Binds the views of an error layout to a HelpFViewModel and a LinkClickListener. Setters and
 * LiveData change callbacks set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits to decide which view-model values to re-read and which views to
 * update. Four LiveData values are observed through registration slots 0 to 3, and each slot's
 * onFieldChange handler sets one bit. Text and links on tvMarkers and tvTextError go through
 * BindingUtilsKt helpers, and a click on tvMarkers comes back through _internalCallbackOnClick to
 * the view model.
 */
package com.landalin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landalin.R;
import com.landalin.generated.callback.OnClickListener;

/**
 * Implements the click-listener callback interface so the OnClickListener built in the constructor
 * can route clicks back into _internalCallbackOnClick.
 */
public class VHelpErrorPortBindingImpl extends VHelpErrorPortBinding implements OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings resolves only views that belong to this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds the views that have ids but no binding expressions, placed by id into binding slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // ivError goes into slot 3 and tvTitleError into slot 4, after slots 0 to 2 used by the
        // root and the two bound text views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivError, 3);
        sViewsWithIds.put(R.id.tvTitleError, 4);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback18;

    /**
     * mapBindings walks root and fills an array of 5 view slots, which the private constructor
     * hands to the base class.
     */
    public VHelpErrorPortBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private VHelpErrorPortBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots, matching LiveData registrations 0 to 3 in
        // executeBindings; array slots 1 and 2 are the two text views that carry bindings.
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags that mapBindings used to locate the bound views.
        this.helpError.setTag(null);
        this.tvMarkers.setTag(null);
        this.tvTextError.setTag(null);
        this.setRootTag(root);
        // listeners
        mCallback18 = new OnClickListener(this, 1);
        // Schedules the first full bind; mCallback18 must already exist here because
        // executeBindings attaches it when the full-invalidation bit is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x40 is the full-invalidation bit and every mask in
                // executeBindings includes it, so this one bit refreshes every view; it also
                // replaces the all-ones starting value.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the setters and change handlers use, so bits set on another
        // thread are seen.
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
        // Id 5 is the id passed to notifyPropertyChanged in setHelpViewModel and 9 the one in
        // setLinkClick; an object of the wrong type throws ClassCastException at the cast.
        if (5 == variableId) {
            setHelpViewModel((com.landalin.core.viewmodel.HelpFViewModel) variable);
        }
        else if (9 == variableId) {
            setLinkClick((com.landalin.core.view.window.LinkClickListener) variable);
        }
        else {
            // Unknown ids are reported as not handled and change no state.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHelpViewModel(@Nullable com.landalin.core.viewmodel.HelpFViewModel HelpViewModel) {
        this.mHelpViewModel = HelpViewModel;
        synchronized(this) {
            // Bit 0x10 is in every read mask in executeBindings, so a new view model makes all
            // four LiveData be fetched, re-registered and re-read.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setLinkClick(@Nullable com.landalin.core.view.window.LinkClickListener LinkClick) {
        this.mLinkClick = LinkClick;
        synchronized(this) {
            // Bit 0x20 appears only in mask 0x72, so a new listener re-applies just the
            // support-mail link on tvTextError.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 contact mail, 1 support
        // mail, 2 problems, 3 contact; returning true makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeHelpViewModelSendContactMail((androidx.lifecycle.LiveData<kotlin.Triple<kotlin.Pair<java.lang.String, java.lang.String>, java.lang.String, com.landalin.core.components.TextViewClickMovement.LinkSubType>>) object, fieldId);
            case 1 :
                return onChangeHelpViewModelSendSupportMail((androidx.lifecycle.LiveData<kotlin.Triple<kotlin.Pair<java.lang.String, java.lang.String>, java.lang.String, com.landalin.core.components.TextViewClickMovement.LinkSubType>>) object, fieldId);
            case 2 :
                return onChangeHelpViewModelProblems((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeHelpViewModelContact((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        // Unknown slots report no change, so no rebind follows.
        return false;
    }
    private boolean onChangeHelpViewModelSendContactMail(androidx.lifecycle.LiveData<kotlin.Triple<kotlin.Pair<java.lang.String, java.lang.String>, java.lang.String, com.landalin.core.components.TextViewClickMovement.LinkSubType>> HelpViewModelSendContactMail, int fieldId) {
        // Only fieldId 0, a change of the whole LiveData value, marks the slot dirty; any other id
        // returns false. The three handlers below follow the same rule with bits 0x2, 0x4 and 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHelpViewModelSendSupportMail(androidx.lifecycle.LiveData<kotlin.Triple<kotlin.Pair<java.lang.String, java.lang.String>, java.lang.String, com.landalin.core.components.TextViewClickMovement.LinkSubType>> HelpViewModelSendSupportMail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHelpViewModelProblems(androidx.lifecycle.LiveData<java.lang.Integer> HelpViewModelProblems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHelpViewModelContact(androidx.lifecycle.LiveData<java.lang.Integer> HelpViewModelContact, int fieldId) {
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
        // Takes and clears the flags in one locked step, so a change that arrives while the views
        // are being updated sets fresh bits and is bound on the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kotlin.Triple<kotlin.Pair<java.lang.String, java.lang.String>, java.lang.String, com.landalin.core.components.TextViewClickMovement.LinkSubType> helpViewModelSendContactMailGetValue = null;
        java.lang.Integer helpViewModelContactGetValue = null;
        // The fields are copied to locals once, so the whole pass uses one view model and one
        // listener even if a setter runs meanwhile.
        com.landalin.core.viewmodel.HelpFViewModel helpViewModel = mHelpViewModel;
        kotlin.Triple<kotlin.Pair<java.lang.String, java.lang.String>, java.lang.String, com.landalin.core.components.TextViewClickMovement.LinkSubType> helpViewModelSendSupportMailGetValue = null;
        androidx.lifecycle.LiveData<kotlin.Triple<kotlin.Pair<java.lang.String, java.lang.String>, java.lang.String, com.landalin.core.components.TextViewClickMovement.LinkSubType>> helpViewModelSendContactMail = null;
        androidx.lifecycle.LiveData<java.lang.Integer> helpViewModelProblems = null;
        int androidxDatabindingViewDataBindingSafeUnboxHelpViewModelContactGetValue = 0;
        androidx.lifecycle.LiveData<kotlin.Triple<kotlin.Pair<java.lang.String, java.lang.String>, java.lang.String, com.landalin.core.components.TextViewClickMovement.LinkSubType>> helpViewModelSendSupportMail = null;
        com.landalin.core.view.window.LinkClickListener LinkClick = mLinkClick;
        java.lang.Integer helpViewModelProblemsGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> helpViewModelContact = null;
        int androidxDatabindingViewDataBindingSafeUnboxHelpViewModelProblemsGetValue = 0;

        // 0x7f covers all seven bits; when none is set, every read is skipped.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x51 is full invalidation 0x40, view model 0x10 and contact mail 0x1; if only
            // problems changed (0x4), this block and the tvMarkers link update are skipped.
            if ((dirtyFlags & 0x51L) != 0) {
                    if (helpViewModel != null) {
                        // read helpViewModel.sendContactMail
                        helpViewModelSendContactMail = helpViewModel.getSendContactMail();
                    }
                    // Runs even when the LiveData is null, so an observer on a previous view
                    // model's LiveData is dropped; later value changes arrive through
                    // onFieldChange slot 0.
                    updateLiveDataRegistration(0, helpViewModelSendContactMail);


                    if (helpViewModelSendContactMail != null) {
                        // read helpViewModel.sendContactMail.getValue()
                        helpViewModelSendContactMailGetValue = helpViewModelSendContactMail.getValue();
                    }
            }
            // 0x72 also includes the listener bit 0x20, because the support-mail link applied to
            // tvTextError needs the current value together with the current listener.
            if ((dirtyFlags & 0x72L) != 0) {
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
            // 0x54 is full invalidation, view model and problems bit 0x4; safeUnbox below turns a
            // null Integer into 0, so a missing view model, LiveData or value binds tvTextError
            // with 0.
            if ((dirtyFlags & 0x54L) != 0) {
                    if (helpViewModel != null) {
                        // read helpViewModel.problems
                        helpViewModelProblems = helpViewModel.getProblems();
                    }
                    updateLiveDataRegistration(2, helpViewModelProblems);


                    if (helpViewModelProblems != null) {
                        // read helpViewModel.problems.getValue()
                        helpViewModelProblemsGetValue = helpViewModelProblems.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(helpViewModel.problems.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxHelpViewModelProblemsGetValue = androidx.databinding.ViewDataBinding.safeUnbox(helpViewModelProblemsGetValue);
            }
            // 0x58 is full invalidation, view model and contact bit 0x8, with the same null-to-0
            // unboxing as above.
            if ((dirtyFlags & 0x58L) != 0) {
                    if (helpViewModel != null) {
                        // read helpViewModel.contact
                        helpViewModelContact = helpViewModel.getContact();
                    }
                    updateLiveDataRegistration(3, helpViewModelContact);


                    if (helpViewModelContact != null) {
                        // read helpViewModel.contact.getValue()
                        helpViewModelContactGetValue = helpViewModelContact.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(helpViewModel.contact.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxHelpViewModelContactGetValue = androidx.databinding.ViewDataBinding.safeUnbox(helpViewModelContactGetValue);
            }
        }

        if ((dirtyFlags & 0x58L) != 0) {

            // tvMarkers receives the unboxed contact value, 0 when none is available.
            com.landalin.core.utils.BindingUtilsKt.setTextHandle(this.tvMarkers, androidxDatabindingViewDataBindingSafeUnboxHelpViewModelContactGetValue);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // The click listener never changes, so it is attached only on full invalidation (0x40)
            // and not on each data change.
            this.tvMarkers.setOnClickListener(mCallback18);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // tvMarkers gets the contact-mail link with a null listener, which is why its mask
            // 0x51 leaves out the listener bit 0x20.
            com.landalin.core.utils.BindingUtilsKt.addLinkListener(this.tvMarkers, helpViewModelSendContactMailGetValue, (com.landalin.core.view.window.LinkClickListener)null);
        }
        if ((dirtyFlags & 0x54L) != 0) {

            // tvTextError receives the unboxed problems value, 0 when none is available.
            com.landalin.core.utils.BindingUtilsKt.setTextHandle(this.tvTextError, androidxDatabindingViewDataBindingSafeUnboxHelpViewModelProblemsGetValue);
        }
        if ((dirtyFlags & 0x72L) != 0) {

            // Uses the listener copied at the start of the pass, paired with the support-mail
            // value read under mask 0x72.
            com.landalin.core.utils.BindingUtilsKt.addLinkListener(this.tvTextError, helpViewModelSendSupportMailGetValue, LinkClick);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.landalin.core.viewmodel.HelpFViewModel helpViewModel = mHelpViewModel;
        // helpViewModel != null
        boolean helpViewModelJavaLangObjectNull = false;



        // The view model was copied to a local so the null check and the call see the same object;
        // with no view model set, the click does nothing. sourceId is not checked because only one
        // callback, with id 1, is created.
        helpViewModelJavaLangObjectNull = (helpViewModel) != (null);
        if (helpViewModelJavaLangObjectNull) {


            helpViewModel.sendAnalyticMessage(0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): helpViewModel.sendContactMail
        flag 1 (0x2L): helpViewModel.sendSupportMail
        flag 2 (0x4L): helpViewModel.problems
        flag 3 (0x8L): helpViewModel.contact
        flag 4 (0x10L): helpViewModel
        flag 5 (0x20L): linkClick
        flag 6 (0x40L): null
    flag mapping end*/
}
