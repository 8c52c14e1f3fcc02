/*
 * Binds the marker progress layout to a CameraViewModel and four of its LiveData values: a Float
 * progress, two strings and a Boolean. Setting the model marks bit 0x10. A change in an observed
 * LiveData reaches onFieldChange with its slot 0 to 3 and marks bit 0x1, 0x2, 0x4 or 0x8.
 * executeBindings takes and clears the bits and re-reads only the LiveData whose bit is set. It
 * re-registers those observers with updateLiveDataRegistration and pushes the values to the
 * progress view and three text views. The model bit 0x10 and the invalidate bit 0x20 are part of
 * every group mask, so a new model refreshes all four.
 */
package com.landalin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class VMarkerProgressBindingImpl extends VMarkerProgressBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no id map, all five views are found through their tags.
        sViewsWithIds = null;
    }

    public VMarkerProgressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the size of the bindings array, indexes 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private VMarkerProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The four local fields are the LiveData slots 0 to 3 that executeBindings registers.
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.github.rahatarmanahmed.cpv.CircularProgressView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.markersInitialization.setTag(null);
        this.pbMarkers.setTag(null);
        this.tvPercent.setTag(null);
        this.tvProgress.setTag(null);
        this.tvText.setTag(null);
        setRootTag(root);
        // Sets bit 0x20, which every mask in executeBindings includes, so all four values are read
        // and shown on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment drops any other pending bits, but 0x20 alone already selects every
                // branch.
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
        // Only id 3 is accepted; other ids return false.
        if (3 == variableId) {
            setCameraViewModel((com.landalin.core.viewmodel.CameraViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCameraViewModel(@Nullable com.landalin.core.viewmodel.CameraViewModel CameraViewModel) {
        this.mCameraViewModel = CameraViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Observers of property id 3 are notified before the rebind is scheduled.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The casts rely on each slot holding the LiveData type that executeBindings
                // registered there.
                return onChangeCameraViewModelProgressRes((androidx.lifecycle.LiveData<java.lang.Float>) object, fieldId);
            case 1 :
                return onChangeCameraViewModelProgressFullText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeCameraViewModelProgressText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeCameraViewModelIsOnDebug((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCameraViewModelProgressRes(androidx.lifecycle.LiveData<java.lang.Float> CameraViewModelProgressRes, int fieldId) {
        // Only fieldId 0 counts as a change; other values return false and mark nothing. Returning
        // true lets the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCameraViewModelProgressFullText(androidx.lifecycle.LiveData<java.lang.String> CameraViewModelProgressFullText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCameraViewModelProgressText(androidx.lifecycle.LiveData<java.lang.String> CameraViewModelProgressText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCameraViewModelIsOnDebug(androidx.lifecycle.LiveData<java.lang.Boolean> CameraViewModelIsOnDebug, int fieldId) {
        // Same pattern as the other handlers, for the isOnDebug slot and bit 0x8.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        float cameraViewModelProgressResGetValue = 0f;
        java.lang.String cameraViewModelProgressFullTextGetValue = null;
        java.lang.String cameraViewModelProgressTextGetValue = null;
        java.lang.Boolean cameraViewModelIsOnDebugGetValue = null;
        // The model is read once into a local, so every read in this pass uses the same model even
        // if setCameraViewModel runs at the same time.
        com.landalin.core.viewmodel.CameraViewModel cameraViewModel = mCameraViewModel;

        // 0x3f covers all six bits; when none is set, nothing is read.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x31 is progressRes (0x1), model (0x10) and invalidate (0x20). A progressText change
            // alone sets 0x4, and 0x4 & 0x31 = 0, so progressRes is not read again.
            if ((dirtyFlags & 0x31L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Float> cameraViewModelProgressRes = null;
                if (cameraViewModel != null) {
                    // read cameraViewModel.progressRes
                    cameraViewModelProgressRes = cameraViewModel.getProgressRes();
                }
                // Called even with null: registering null on slot 0 removes the old observer, so
                // LiveData from a previous model stops causing rebinds.
                updateLiveDataRegistration(0, cameraViewModelProgressRes);
                // read safeUnbox(cameraViewModel.progressRes.getValue())
                cameraViewModelProgressResGetValue = androidx.databinding.ViewDataBinding.safeUnbox((cameraViewModelProgressRes != null) ? cameraViewModelProgressRes.getValue() : null);
            }
            if ((dirtyFlags & 0x32L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> cameraViewModelProgressFullText = null;
                if (cameraViewModel != null) {
                    // read cameraViewModel.progressFullText
                    cameraViewModelProgressFullText = cameraViewModel.getProgressFullText();
                }
                updateLiveDataRegistration(1, cameraViewModelProgressFullText);
                // Without a LiveData the string stays null, and null is passed to setText.
                if (cameraViewModelProgressFullText != null) {
                    // read cameraViewModel.progressFullText.getValue()
                    cameraViewModelProgressFullTextGetValue = cameraViewModelProgressFullText.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> cameraViewModelProgressText = null;
                if (cameraViewModel != null) {
                    // read cameraViewModel.progressText
                    cameraViewModelProgressText = cameraViewModel.getProgressText();
                }
                updateLiveDataRegistration(2, cameraViewModelProgressText);
                if (cameraViewModelProgressText != null) {
                    // read cameraViewModel.progressText.getValue()
                    cameraViewModelProgressTextGetValue = cameraViewModelProgressText.getValue();
                }
            }
            // 0x38 is isOnDebug (0x8), model and invalidate.
            if ((dirtyFlags & 0x38L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> cameraViewModelIsOnDebug = null;
                if (cameraViewModel != null) {
                    // read cameraViewModel.isOnDebug
                    cameraViewModelIsOnDebug = cameraViewModel.isOnDebug();
                }
                updateLiveDataRegistration(3, cameraViewModelIsOnDebug);
                if (cameraViewModelIsOnDebug != null) {
                    // read cameraViewModel.isOnDebug.getValue()
                    cameraViewModelIsOnDebugGetValue = cameraViewModelIsOnDebug.getValue();
                }
            }
        }
        // The view updates use the same masks as the reads, so a view is written only when its
        // value was just read and never with the default 0f or null locals.
        if ((dirtyFlags & 0x31L) != 0) {

            com.landalin.core.utils.BindingUtilsKt.setProgressAnimated(this.pbMarkers, cameraViewModelProgressResGetValue);
        }
        // tvPercent shows progressText, while tvProgress (below) shows progressFullText.
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPercent, cameraViewModelProgressTextGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProgress, cameraViewModelProgressFullTextGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // tvText visibility follows the isOnDebug value, which stays null when there is no
            // model or LiveData.
            com.landalin.core.utils.BindingUtilsKt.setVisibility(this.tvText, cameraViewModelIsOnDebugGetValue);
        }
    }
    /**
     * Every bit starts set, so hasPendingBindings is true before the first executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cameraViewModel.progressRes
        flag 1 (0x2L): cameraViewModel.progressFullText
        flag 2 (0x4L): cameraViewModel.progressText
        flag 3 (0x8L): cameraViewModel.isOnDebug
        flag 4 (0x10L): cameraViewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
