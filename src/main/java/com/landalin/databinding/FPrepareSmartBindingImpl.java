/*
 * Binds the preparation screen's views to a PrepareViewModel. Eight LiveData properties and a
 * plain advice value are read into text and visibility adapters, and three buttons forward clicks
 * to the model. All state sits in one bit mask, mDirtyFlags. Bits 0 to 7 mark a changed LiveData
 * slot, bit 8 a replaced model, and bit 9 a full invalidation. Setters and LiveData observers only
 * set bits and ask for a rebind; executeBindings later takes and clears the mask, re-reads the
 * affected properties, re-registers their observers and pushes the values to the views.
 */
package com.landalin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landalin.R;

/**
 * Implements the callback listener interface so the three click callbacks built in the constructor
 * route back into _internalCallbackOnClick, each with its own source id.
 */
public class FPrepareSmartBindingImpl extends FPrepareSmartBinding implements com.landalin.generated.callback.OnClickListener.Listener {

    /**
     * Stays null because the layout has no included sub-bindings, which is also why
     * hasPendingBindings checks only this binding's own flags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout view ids to slots 8 to 18 of the array filled by mapBindings; slots 0 to 7
        // are not listed here and hold the root and the views that executeBindings writes to.
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number must match the index cast in the private constructor, e.g. ivOutside
        // lands in slot 8 and is passed as the second ImageView, after ivBackground from slot 10.
        sViewsWithIds.put(R.id.ivOutside, 8);
        sViewsWithIds.put(R.id.gl, 9);
        sViewsWithIds.put(R.id.ivBackground, 10);
        sViewsWithIds.put(R.id.guideline7, 11);
        sViewsWithIds.put(R.id.guideline8, 12);
        sViewsWithIds.put(R.id.guideline5, 13);
        sViewsWithIds.put(R.id.tvHintTitle, 14);
        sViewsWithIds.put(R.id.view, 15);
        sViewsWithIds.put(R.id.guideline4, 16);
        sViewsWithIds.put(R.id.guideline2, 17);
        sViewsWithIds.put(R.id.guideline10, 18);
    }
    /**
     * Click listeners created once in the constructor; mCallback11 carries source id 1,
     * mCallback12 id 2 and mCallback13 id 3, the values _internalCallbackOnClick switches on.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;

    public FPrepareSmartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the layout's views into a 19-slot array (indices 0 to 18) before the private
        // constructor unpacks it by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FPrepareSmartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of local observable slots, one per LiveData handled in onFieldChange
        // (ids 0 to 7). Each cast must agree with the view type found in its slot, or construction
        // fails with a ClassCastException.
        super(bindingComponent, root, 8
            , (com.landalin.core.components.ActiveButton) bindings[5]
            , (com.landalin.core.components.ActiveButton) bindings[4]
            , (com.landalin.core.components.ActiveButton) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[15]
            );
        // Clears the tags on the eight views this binding updates; setRootTag then ties the root
        // view to this binding.
        this.btnRepeat.setTag(null);
        this.btnRepeatDataset.setTag(null);
        this.btnResume.setTag(null);
        this.clPrepare.setTag(null);
        this.tvHintText.setTag(null);
        this.tvText.setTag(null);
        this.tvTextPercentLoading.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new com.landalin.generated.callback.OnClickListener(this, 3);
        // Ids 1 and 2 both end in repeatClick and id 3 in resumeClick; which button gets which
        // listener is set in executeBindings under bit 9.
        mCallback11 = new com.landalin.generated.callback.OnClickListener(this, 1);
        mCallback12 = new com.landalin.generated.callback.OnClickListener(this, 2);
        // Replaces the field's starting value of -1 with bit 9 alone and schedules the first
        // executeBindings, which fills every view and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because every mask tested in executeBindings includes
                // 0x200, so bit 9 alone already selects every branch and any other pending bits
                // add nothing.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * True from the moment a setter or LiveData change sets a bit until executeBindings takes the
     * mask; there are no child bindings to ask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only variable id 12, the same id setPrepareViewModel announces. Any other id returns
     * false without touching state. An object of the wrong type for id 12 throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (12 == variableId) {
            setPrepareViewModel((com.landalin.core.viewmodel.PrepareViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPrepareViewModel(@Nullable com.landalin.core.viewmodel.PrepareViewModel PrepareViewModel) {
        // The model is stored before bit 8 is set, so the pass that bit triggers reads the new
        // instance. Bit 8 is part of every data mask (0x3xx), so all eight LiveData are re-fetched
        // and re-registered and advice is re-read. Null is allowed: the next pass registers null
        // in each slot and sends null values to the adapters.
        this.mPrepareViewModel = PrepareViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Notifies property id 12 to any observer of this binding, then schedules the refresh.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePrepareViewModelProgressText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangePrepareViewModelTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangePrepareViewModelBtnResumetext((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangePrepareViewModelText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangePrepareViewModelBtnRepeatText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangePrepareViewModelBtnRepeatVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangePrepareViewModelBtnResumeVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangePrepareViewModelBtnRepeatDBVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePrepareViewModelProgressText(androidx.lifecycle.LiveData<java.lang.String> PrepareViewModelProgressText, int fieldId) {
        // A LiveData change arrives with fieldId 0; any other id is ignored. The seven handlers
        // below follow the same pattern, setting bits 0x2 through 0x80.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangePrepareViewModelTitle(androidx.lifecycle.LiveData<java.lang.String> PrepareViewModelTitle, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onChangePrepareViewModelBtnResumetext(androidx.lifecycle.LiveData<java.lang.String> PrepareViewModelBtnResumetext, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
    private boolean onChangePrepareViewModelText(androidx.lifecycle.LiveData<java.lang.String> PrepareViewModelText, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }
    private boolean onChangePrepareViewModelBtnRepeatText(androidx.lifecycle.LiveData<java.lang.String> PrepareViewModelBtnRepeatText, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }
    /**
     * The three visibility handlers (bits 0x20, 0x40 and 0x80) differ from the text handlers only
     * in their Boolean value type.
     */
    private boolean onChangePrepareViewModelBtnRepeatVisible(androidx.lifecycle.LiveData<java.lang.Boolean> PrepareViewModelBtnRepeatVisible, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
    }
    private boolean onChangePrepareViewModelBtnResumeVisible(androidx.lifecycle.LiveData<java.lang.Boolean> PrepareViewModelBtnResumeVisible, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        return true;
    }
    private boolean onChangePrepareViewModelBtnRepeatDBVisible(androidx.lifecycle.LiveData<java.lang.Boolean> PrepareViewModelBtnRepeatDBVisible, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the mask under the lock before any view work, so a change that arrives
        // while views are being updated sets fresh bits and triggers another pass instead of being
        // wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String prepareViewModelProgressTextGetValue = null;
        java.lang.String prepareViewModelTitleGetValue = null;
        java.lang.String prepareViewModelBtnResumetextGetValue = null;
        java.lang.String prepareViewModelTextGetValue = null;
        java.lang.String prepareViewModelBtnRepeatTextGetValue = null;
        java.lang.String prepareViewModelAdvice = null;
        java.lang.Boolean prepareViewModelBtnRepeatVisibleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> prepareViewModelProgressText = null;
        androidx.lifecycle.LiveData<java.lang.String> prepareViewModelTitle = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> prepareViewModelBtnResumeVisible = null;
        androidx.lifecycle.LiveData<java.lang.String> prepareViewModelBtnResumetext = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> prepareViewModelBtnRepeatVisible = null;
        // Reads the field once into a local, so a setPrepareViewModel call during this pass cannot
        // mix two models.
        com.landalin.core.viewmodel.PrepareViewModel prepareViewModel = mPrepareViewModel;
        java.lang.Boolean prepareViewModelBtnRepeatDBVisibleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> prepareViewModelText = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> prepareViewModelBtnRepeatDBVisible = null;
        androidx.lifecycle.LiveData<java.lang.String> prepareViewModelBtnRepeatText = null;
        java.lang.Boolean prepareViewModelBtnResumeVisibleGetValue = null;

        // 0x3ff covers all ten bits; because the mask was just taken, this fails only when nothing
        // was dirty.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Each property's mask is its own bit plus 0x300. A progressText emission sets 0x1, so
            // 0x1 & 0x301 is non-zero while 0x302, 0x304 and the rest give zero, and only the
            // loading text is re-read and re-applied.
            if ((dirtyFlags & 0x301L) != 0) {
                    if (prepareViewModel != null) {
                        // read prepareViewModel.progressText
                        prepareViewModelProgressText = prepareViewModel.getProgressText();
                    }
                // Registers an observer on the current LiveData for slot 0 and replaces any
                // earlier registration; with no model this passes null and the slot stops
                // observing. This step keeps observation attached to the LiveData of a newly set
                // model.
                updateLiveDataRegistration(0, prepareViewModelProgressText);


                if (prepareViewModelProgressText != null) {
                    // read prepareViewModel.progressText.getValue()
                    prepareViewModelProgressTextGetValue = prepareViewModelProgressText.getValue();
                }
            }
            if ((dirtyFlags & 0x302L) != 0) {
                    if (prepareViewModel != null) {
                        // read prepareViewModel.title
                        prepareViewModelTitle = prepareViewModel.getTitle();
                    }
                updateLiveDataRegistration(1, prepareViewModelTitle);


                if (prepareViewModelTitle != null) {
                    // read prepareViewModel.title.getValue()
                    prepareViewModelTitleGetValue = prepareViewModelTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x304L) != 0) {
                    if (prepareViewModel != null) {
                        // read prepareViewModel.btnResumetext
                        prepareViewModelBtnResumetext = prepareViewModel.getBtnResumetext();
                    }
                updateLiveDataRegistration(2, prepareViewModelBtnResumetext);


                if (prepareViewModelBtnResumetext != null) {
                    // read prepareViewModel.btnResumetext.getValue()
                    prepareViewModelBtnResumetextGetValue = prepareViewModelBtnResumetext.getValue();
                }
            }
            // advice is read only on bit 8 or 9 and has no observer, so a later change to it
            // reaches the screen only when the model is replaced or everything is invalidated.
            if ((dirtyFlags & 0x300L) != 0) {
                    if (prepareViewModel != null) {
                        // read prepareViewModel.advice
                        prepareViewModelAdvice = prepareViewModel.getAdvice();
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {
                    if (prepareViewModel != null) {
                        // read prepareViewModel.text
                        prepareViewModelText = prepareViewModel.getText();
                    }
                updateLiveDataRegistration(3, prepareViewModelText);


                if (prepareViewModelText != null) {
                    // read prepareViewModel.text.getValue()
                    prepareViewModelTextGetValue = prepareViewModelText.getValue();
                }
            }
            if ((dirtyFlags & 0x310L) != 0) {
                    if (prepareViewModel != null) {
                        // read prepareViewModel.btnRepeatText
                        prepareViewModelBtnRepeatText = prepareViewModel.getBtnRepeatText();
                    }
                updateLiveDataRegistration(4, prepareViewModelBtnRepeatText);


                if (prepareViewModelBtnRepeatText != null) {
                    // read prepareViewModel.btnRepeatText.getValue()
                    prepareViewModelBtnRepeatTextGetValue = prepareViewModelBtnRepeatText.getValue();
                }
            }
            if ((dirtyFlags & 0x320L) != 0) {
                    if (prepareViewModel != null) {
                        // read prepareViewModel.btnRepeatVisible
                        prepareViewModelBtnRepeatVisible = prepareViewModel.getBtnRepeatVisible();
                    }
                updateLiveDataRegistration(5, prepareViewModelBtnRepeatVisible);


                if (prepareViewModelBtnRepeatVisible != null) {
                    // read prepareViewModel.btnRepeatVisible.getValue()
                    prepareViewModelBtnRepeatVisibleGetValue = prepareViewModelBtnRepeatVisible.getValue();
                }
            }
            if ((dirtyFlags & 0x340L) != 0) {
                    if (prepareViewModel != null) {
                        // read prepareViewModel.btnResumeVisible
                        prepareViewModelBtnResumeVisible = prepareViewModel.getBtnResumeVisible();
                    }
                updateLiveDataRegistration(6, prepareViewModelBtnResumeVisible);


                if (prepareViewModelBtnResumeVisible != null) {
                    // read prepareViewModel.btnResumeVisible.getValue()
                    prepareViewModelBtnResumeVisibleGetValue = prepareViewModelBtnResumeVisible.getValue();
                }
            }
            if ((dirtyFlags & 0x380L) != 0) {
                    if (prepareViewModel != null) {
                        // read prepareViewModel.btnRepeatDBVisible
                        prepareViewModelBtnRepeatDBVisible = prepareViewModel.getBtnRepeatDBVisible();
                    }
                updateLiveDataRegistration(7, prepareViewModelBtnRepeatDBVisible);


                if (prepareViewModelBtnRepeatDBVisible != null) {
                    // read prepareViewModel.btnRepeatDBVisible.getValue()
                    prepareViewModelBtnRepeatDBVisibleGetValue = prepareViewModelBtnRepeatDBVisible.getValue();
                }
            }
        }
        // Both repeat buttons take the same btnRepeatText value.
        if ((dirtyFlags & 0x310L) != 0) {

            com.landalin.core.utils.BindingUtilsKt.setPrepareText(this.btnRepeat, prepareViewModelBtnRepeatTextGetValue);
            com.landalin.core.utils.BindingUtilsKt.setPrepareText(this.btnRepeatDataset, prepareViewModelBtnRepeatTextGetValue);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            com.landalin.core.utils.BindingUtilsKt.setVisibility(this.btnRepeat, prepareViewModelBtnRepeatVisibleGetValue);
        }
        // Listeners are attached only on a full invalidation, such as the one the constructor
        // triggers. Replacing the model does not reattach them, because the callbacks read
        // mPrepareViewModel when clicked.
        if ((dirtyFlags & 0x200L) != 0) {

            this.btnRepeat.setOnClickListener(mCallback12);
            // btnRepeatDataset gets source id 1 and btnRepeat id 2, and both lead to repeatClick.
            this.btnRepeatDataset.setOnClickListener(mCallback11);
            this.btnResume.setOnClickListener(mCallback13);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            // btnRepeatDataset's visibility follows btnRepeatDBVisible, not btnRepeatVisible.
            com.landalin.core.utils.BindingUtilsKt.setVisibility(this.btnRepeatDataset, prepareViewModelBtnRepeatDBVisibleGetValue);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            com.landalin.core.utils.BindingUtilsKt.setPrepareText(this.btnResume, prepareViewModelBtnResumetextGetValue);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            com.landalin.core.utils.BindingUtilsKt.setVisibility(this.btnResume, prepareViewModelBtnResumeVisibleGetValue);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            // advice goes through the library's TextViewBindingAdapter.setText, unlike the other
            // texts, which use setPrepareText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHintText, prepareViewModelAdvice);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            com.landalin.core.utils.BindingUtilsKt.setPrepareText(this.tvText, prepareViewModelTextGetValue);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            com.landalin.core.utils.BindingUtilsKt.updateLoading(this.tvTextPercentLoading, prepareViewModelProgressTextGetValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            com.landalin.core.utils.BindingUtilsKt.setPrepareText(this.tvTitle, prepareViewModelTitleGetValue);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // prepareViewModel
                com.landalin.core.viewmodel.PrepareViewModel prepareViewModel = mPrepareViewModel;
                // prepareViewModel != null
                boolean prepareViewModelJavaLangObjectNull = false;



                prepareViewModelJavaLangObjectNull = (prepareViewModel) != (null);
                if (prepareViewModelJavaLangObjectNull) {




                    prepareViewModel.repeatClick();
                }
                break;
            }
            case 2: {
                // prepareViewModel
                com.landalin.core.viewmodel.PrepareViewModel prepareViewModel = mPrepareViewModel;
                // prepareViewModel != null
                boolean prepareViewModelJavaLangObjectNull = false;



                prepareViewModelJavaLangObjectNull = (prepareViewModel) != (null);
                if (prepareViewModelJavaLangObjectNull) {




                    prepareViewModel.repeatClick();
                }
                break;
            }
            case 3: {
                // prepareViewModel
                com.landalin.core.viewmodel.PrepareViewModel prepareViewModel = mPrepareViewModel;
                // prepareViewModel != null
                boolean prepareViewModelJavaLangObjectNull = false;



                prepareViewModelJavaLangObjectNull = (prepareViewModel) != (null);
                if (prepareViewModelJavaLangObjectNull) {




                    prepareViewModel.resumeClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): prepareViewModel.progressText
        flag 1 (0x2L): prepareViewModel.title
        flag 2 (0x4L): prepareViewModel.btnResumetext
        flag 3 (0x8L): prepareViewModel.text
        flag 4 (0x10L): prepareViewModel.btnRepeatText
        flag 5 (0x20L): prepareViewModel.btnRepeatVisible
        flag 6 (0x40L): prepareViewModel.btnResumeVisible
        flag 7 (0x80L): prepareViewModel.btnRepeatDBVisible
        flag 8 (0x100L): prepareViewModel
        flag 9 (0x200L): invalidate all
    flag mapping end*/
}
