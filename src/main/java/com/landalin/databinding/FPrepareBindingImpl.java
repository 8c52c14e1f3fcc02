/*
 * Binds a preparation screen's views to a PrepareViewModel and keeps them in step with it. The
 * constructor locates the views, clears their binding tags and creates three click callbacks, then
 * invalidateAll schedules the first pass. Setting the view model, or a change in any of its eight
 * observed LiveData values, sets bits in mDirtyFlags. executeBindings takes and clears those bits,
 * re-reads only the affected values and pushes them into the buttons and text views through the
 * BindingUtilsKt adapters. Button clicks come back through _internalCallbackOnClick, which calls
 * repeatClick or resumeClick on the current view model if one is set.
 */
package com.landalin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;

/**
 * Implements the callback Listener so that each OnClickListener built in the constructor calls
 * back into this instance, tagged with its own source id.
 */
public class FPrepareBindingImpl extends FPrepareBinding implements com.landalin.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included layouts to map; it is handed to mapBindings as is.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 8 to 19 of the bindings array. Slots 0 to 7 are not in this map;
        // they hold the eight views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.gl, 8);
        sViewsWithIds.put(R.id.ivBackground, 9);
        sViewsWithIds.put(R.id.ivInside, 10);
        sViewsWithIds.put(R.id.ivOutside, 11);
        sViewsWithIds.put(R.id.guideline7, 12);
        sViewsWithIds.put(R.id.guideline8, 13);
        sViewsWithIds.put(R.id.guideline5, 14);
        sViewsWithIds.put(R.id.tvHintTitle, 15);
        sViewsWithIds.put(R.id.view, 16);
        sViewsWithIds.put(R.id.guideline4, 17);
        sViewsWithIds.put(R.id.guideline2, 18);
        sViewsWithIds.put(R.id.guideline10, 19);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback15;
    /**
     * Each listener carries a source id for _internalCallbackOnClick: mCallback14 is 1,
     * mCallback15 is 2 and mCallback16 is 3. They are created once and attached only when the
     * 0x200 flag is processed.
     */
    private final android.view.View.OnClickListener mCallback16;
    private final android.view.View.OnClickListener mCallback14;

    /**
     * mapBindings walks root and returns a 20-slot array, indexes 0 to 19, which the private
     * constructor unpacks into fields.
     */
    public FPrepareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * The 8 passed to super is the number of observable slots, matching local field ids 0 to 7
     * used by onFieldChange and updateLiveDataRegistration. The array index decides which view
     * lands in which field, so a change to the layout's ids or tags means reordering these casts.
     */
    private FPrepareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 8
            , (com.landalin.core.components.ActiveButton) bindings[5]
            , (com.landalin.core.components.ActiveButton) bindings[4]
            , (com.landalin.core.components.ActiveButton) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[16]
            );
        // The eight views filled from slots 0 to 7 have their tags cleared, so the tags are free
        // for other use once binding is done.
        this.btnRepeat.setTag(null);
        this.btnRepeatDataset.setTag(null);
        this.btnResume.setTag(null);
        this.clPrepare.setTag(null);
        this.tvHintText.setTag(null);
        this.tvText.setTag(null);
        this.tvTextPercentLoading.setTag(null);
        this.tvTitle.setTag(null);
        // Marks root as belonging to this binding, so later lookups on the same root view can find
        // it.
        setRootTag(root);
        // listeners
        mCallback15 = new com.landalin.generated.callback.OnClickListener(this, 2);
        mCallback16 = new com.landalin.generated.callback.OnClickListener(this, 3);
        mCallback14 = new com.landalin.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x200 and requests the first rebind. Because 0x200 is inside every 0x3xx mask
        // in executeBindings, that pass reads every value and also attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites rather than ORs: bit 0x200 alone is enough, since every update mask in
        // executeBindings includes it, so all views refresh.
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set. executeBindings resets the flags to 0, so this turns false
        // once a pass has started.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 12 is accepted, the same id that setPrepareViewModel passes to
        // notifyPropertyChanged. Any other id returns false and changes nothing, and an object of
        // the wrong type throws ClassCastException at the cast.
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
        // Null is accepted; the next pass then drops all observers and hands null to each adapter.
        this.mPrepareViewModel = PrepareViewModel;
        synchronized(this) {
            // Bit 0x100 is part of every mask from 0x300 to 0x380, so a new view model re-reads
            // all eight LiveData getters and advice and re-registers the observers. It does not
            // re-attach the listeners, which only 0x200 does.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings, and the
        // bit each handler sets is 1 shifted left by that slot. An unknown slot returns false, so
        // no rebind is requested.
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
        // Only a change reported with fieldId 0 sets the bit and returns true. For example, a new
        // progressText value arrives as slot 0, sets 0x1, and the next pass runs only the 0x301
        // blocks, updating tvTextPercentLoading.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, bit 0x2, feeds tvTitle.
     */
    private boolean onChangePrepareViewModelTitle(androidx.lifecycle.LiveData<java.lang.String> PrepareViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePrepareViewModelBtnResumetext(androidx.lifecycle.LiveData<java.lang.String> PrepareViewModelBtnResumetext, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePrepareViewModelText(androidx.lifecycle.LiveData<java.lang.String> PrepareViewModelText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePrepareViewModelBtnRepeatText(androidx.lifecycle.LiveData<java.lang.String> PrepareViewModelBtnRepeatText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, bit 0x20, drives only the visibility of btnRepeat.
     */
    private boolean onChangePrepareViewModelBtnRepeatVisible(androidx.lifecycle.LiveData<java.lang.Boolean> PrepareViewModelBtnRepeatVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePrepareViewModelBtnResumeVisible(androidx.lifecycle.LiveData<java.lang.Boolean> PrepareViewModelBtnResumeVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, bit 0x80, drives the visibility of btnRepeatDataset rather than btnRepeat.
     */
    private boolean onChangePrepareViewModelBtnRepeatDBVisible(androidx.lifecycle.LiveData<java.lang.Boolean> PrepareViewModelBtnRepeatDBVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed in one locked step. A change flagged while the views are
        // being updated then sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so a concurrent setPrepareViewModel cannot swap the view model
        // partway through the pass.
        com.landalin.core.viewmodel.PrepareViewModel prepareViewModel = mPrepareViewModel;
        java.lang.String prepareViewModelProgressTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> prepareViewModelProgressText = null;
        java.lang.String prepareViewModelTitleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> prepareViewModelTitle = null;
        java.lang.String prepareViewModelBtnResumetextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> prepareViewModelBtnResumetext = null;
        java.lang.String prepareViewModelAdvice = null;
        java.lang.String prepareViewModelTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> prepareViewModelText = null;
        java.lang.String prepareViewModelBtnRepeatTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> prepareViewModelBtnRepeatText = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> prepareViewModelBtnRepeatVisible = null;
        java.lang.Boolean prepareViewModelBtnRepeatVisibleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> prepareViewModelBtnResumeVisible = null;
        java.lang.Boolean prepareViewModelBtnResumeVisibleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> prepareViewModelBtnRepeatDBVisible = null;
        java.lang.Boolean prepareViewModelBtnRepeatDBVisibleGetValue = null;

        // 0x3ff covers bits 0 to 9, so any dirty bit enters the read phase.
        if ((dirtyFlags & 0x3ffL) != 0) {

            // 0x301 combines the progressText bit 0x1, the view-model bit 0x100 and the invalidate
            // bit 0x200. After only a title change, dirtyFlags is 0x2: this block is skipped and
            // its value stays null, but the matching update further down is skipped as well, so
            // the view keeps its text.
            if ((dirtyFlags & 0x301L) != 0) {
                if (prepareViewModel != null) {
                    // read prepareViewModel.progressText
                    prepareViewModelProgressText = prepareViewModel.getProgressText();
                }
                // Runs even when the view model is null. Passing null drops the observer on slot
                // 0, and passing a different LiveData moves the observer to it, so the old view
                // model's values stop triggering rebinds.
                updateLiveDataRegistration(0, prepareViewModelProgressText);
                // read prepareViewModel.progressText.getValue()
                prepareViewModelProgressTextGetValue = prepareViewModelProgressText != null ? prepareViewModelProgressText.getValue() : null;
            }
            if ((dirtyFlags & 0x302L) != 0) {
                if (prepareViewModel != null) {
                    // read prepareViewModel.title
                    prepareViewModelTitle = prepareViewModel.getTitle();
                }
                updateLiveDataRegistration(1, prepareViewModelTitle);
                // read prepareViewModel.title.getValue()
                prepareViewModelTitleGetValue = prepareViewModelTitle != null ? prepareViewModelTitle.getValue() : null;
            }
            if ((dirtyFlags & 0x304L) != 0) {
                if (prepareViewModel != null) {
                    // read prepareViewModel.btnResumetext
                    prepareViewModelBtnResumetext = prepareViewModel.getBtnResumetext();
                }
                updateLiveDataRegistration(2, prepareViewModelBtnResumetext);
                // read prepareViewModel.btnResumetext.getValue()
                prepareViewModelBtnResumetextGetValue = prepareViewModelBtnResumetext != null ? prepareViewModelBtnResumetext.getValue() : null;
            }
            // advice is a plain String, not LiveData, so nothing observes it. tvHintText picks up
            // a new advice only when the view model is set or all bindings are invalidated.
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
                // read prepareViewModel.text.getValue()
                prepareViewModelTextGetValue = prepareViewModelText != null ? prepareViewModelText.getValue() : null;
            }
            if ((dirtyFlags & 0x310L) != 0) {
                if (prepareViewModel != null) {
                    // read prepareViewModel.btnRepeatText
                    prepareViewModelBtnRepeatText = prepareViewModel.getBtnRepeatText();
                }
                updateLiveDataRegistration(4, prepareViewModelBtnRepeatText);
                // read prepareViewModel.btnRepeatText.getValue()
                prepareViewModelBtnRepeatTextGetValue = prepareViewModelBtnRepeatText != null ? prepareViewModelBtnRepeatText.getValue() : null;
            }
            if ((dirtyFlags & 0x320L) != 0) {
                if (prepareViewModel != null) {
                    // read prepareViewModel.btnRepeatVisible
                    prepareViewModelBtnRepeatVisible = prepareViewModel.getBtnRepeatVisible();
                }
                updateLiveDataRegistration(5, prepareViewModelBtnRepeatVisible);
                // read prepareViewModel.btnRepeatVisible.getValue()
                prepareViewModelBtnRepeatVisibleGetValue = prepareViewModelBtnRepeatVisible != null ? prepareViewModelBtnRepeatVisible.getValue() : null;
            }
            if ((dirtyFlags & 0x340L) != 0) {
                if (prepareViewModel != null) {
                    // read prepareViewModel.btnResumeVisible
                    prepareViewModelBtnResumeVisible = prepareViewModel.getBtnResumeVisible();
                }
                updateLiveDataRegistration(6, prepareViewModelBtnResumeVisible);
                // read prepareViewModel.btnResumeVisible.getValue()
                prepareViewModelBtnResumeVisibleGetValue = prepareViewModelBtnResumeVisible != null ? prepareViewModelBtnResumeVisible.getValue() : null;
            }
            if ((dirtyFlags & 0x380L) != 0) {
                if (prepareViewModel != null) {
                    // read prepareViewModel.btnRepeatDBVisible
                    prepareViewModelBtnRepeatDBVisible = prepareViewModel.getBtnRepeatDBVisible();
                }
                updateLiveDataRegistration(7, prepareViewModelBtnRepeatDBVisible);
                // read prepareViewModel.btnRepeatDBVisible.getValue()
                prepareViewModelBtnRepeatDBVisibleGetValue = prepareViewModelBtnRepeatDBVisible != null ? prepareViewModelBtnRepeatDBVisible.getValue() : null;
            }
        }
        // Both repeat buttons show the same btnRepeatText value; btnRepeatDataset has no text
        // source of its own.
        if ((dirtyFlags & 0x310L) != 0) {

            com.landalin.core.utils.BindingUtilsKt.setPrepareText(this.btnRepeat, prepareViewModelBtnRepeatTextGetValue);
            com.landalin.core.utils.BindingUtilsKt.setPrepareText(this.btnRepeatDataset, prepareViewModelBtnRepeatTextGetValue);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            com.landalin.core.utils.BindingUtilsKt.setVisibility(this.btnRepeat, prepareViewModelBtnRepeatVisibleGetValue);
        }
        // Listeners are attached only on a full invalidation. The callbacks read mPrepareViewModel
        // at click time, so setting a new view model needs no re-attach.
        if ((dirtyFlags & 0x200L) != 0) {

            this.btnRepeat.setOnClickListener(mCallback15);
            this.btnRepeatDataset.setOnClickListener(mCallback14);
            this.btnResume.setOnClickListener(mCallback16);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            com.landalin.core.utils.BindingUtilsKt.setVisibility(this.btnRepeatDataset, prepareViewModelBtnRepeatDBVisibleGetValue);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            com.landalin.core.utils.BindingUtilsKt.setPrepareText(this.btnResume, prepareViewModelBtnResumetextGetValue);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            com.landalin.core.utils.BindingUtilsKt.setVisibility(this.btnResume, prepareViewModelBtnResumeVisibleGetValue);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            // Uses the library adapter instead of BindingUtilsKt; it skips the update when the
            // text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHintText, prepareViewModelAdvice);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            com.landalin.core.utils.BindingUtilsKt.setPrepareText(this.tvText, prepareViewModelTextGetValue);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // The progress string goes through updateLoading rather than setPrepareText.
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
                // localize variables for thread safety
                // prepareViewModel != null
                boolean prepareViewModelJavaLangObjectNull = false;
                // prepareViewModel
                com.landalin.core.viewmodel.PrepareViewModel prepareViewModel = mPrepareViewModel;

                prepareViewModelJavaLangObjectNull = (prepareViewModel) != (null);
                if (prepareViewModelJavaLangObjectNull) {

                    prepareViewModel.repeatClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // prepareViewModel != null
                boolean prepareViewModelJavaLangObjectNull = false;
                // prepareViewModel
                com.landalin.core.viewmodel.PrepareViewModel prepareViewModel = mPrepareViewModel;

                prepareViewModelJavaLangObjectNull = (prepareViewModel) != (null);
                if (prepareViewModelJavaLangObjectNull) {

                    prepareViewModel.repeatClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // prepareViewModel != null
                boolean prepareViewModelJavaLangObjectNull = false;
                // prepareViewModel
                com.landalin.core.viewmodel.PrepareViewModel prepareViewModel = mPrepareViewModel;

                prepareViewModelJavaLangObjectNull = (prepareViewModel) != (null);
                if (prepareViewModelJavaLangObjectNull) {

                    prepareViewModel.resumeClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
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
        flag 9 (0x200L): null
    flag mapping end*/
}
