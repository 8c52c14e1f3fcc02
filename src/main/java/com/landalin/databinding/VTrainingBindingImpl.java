/*
 * Binds a RelativeLayout that holds two included layouts to a CameraViewModel. A view model set
 * through setCameraViewModel or setVariable is stored, marked dirty and a rebind requested.
 * executeBindings then passes the model down to both includes and drives their visibility from the
 * integer in the model's trainingPages LiveData. Change notices from the includes and from that
 * LiveData arrive through onFieldChange, which only sets bits in mDirtyFlags under the object's
 * lock, so all view work waits for the next executeBindings.
 */
package com.landalin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class VTrainingBindingImpl extends VTrainingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root view, and the two includes take binding slots 1 and 2 in the same
        // order as their layout names and resource ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"v_training_first", "v_training_second"},
            new int[] {1, 2},
            new int[] {com.landalin.R.layout.v_training_first, com.landalin.R.layout.v_training_second});
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public VTrainingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills 3 slots: the root RelativeLayout at 0 and
        // the include bindings at 1 and 2. The private constructor casts each slot into place.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private VTrainingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 reserves observer slots 0 and 1 for the includes and slot 2 for
        // the trainingPages LiveData, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (com.landalin.databinding.VTrainingFirstBinding) bindings[1]
            , (com.landalin.databinding.VTrainingSecondBinding) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registering the includes as contained bindings routes their changes to onFieldChange.
        // The closing invalidateAll makes the first executeBindings run every branch.
        setContainedBinding(this.vTrainingFirst);
        setContainedBinding(this.vTrainingSecond);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 replaces any pending bits, because every mask tested in executeBindings
                // contains it, so a full pass follows. The includes are invalidated as well.
                mDirtyFlags = 0x10L;
        }
        vTrainingFirst.invalidateAll();
        vTrainingSecond.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (vTrainingFirst.hasPendingBindings()) {
            return true;
        }
        if (vTrainingSecond.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is handled. Any other id leaves the state untouched and returns
        // false.
        if (3 == variableId) {
            setCameraViewModel((com.landalin.core.viewmodel.CameraViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCameraViewModel(@Nullable com.landalin.core.viewmodel.CameraViewModel CameraViewModel) {
        this.mCameraViewModel = CameraViewModel;
        synchronized(this) {
            // Bit 0x8 makes the next pass read trainingPages from the new model and re-send the
            // model to both includes. requestRebind schedules that pass instead of running it now.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Handing the same owner to both includes keeps their LiveData observation on this
        // binding's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        vTrainingFirst.setLifecycleOwner(lifecycleOwner);
        vTrainingSecond.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVTrainingFirst((com.landalin.databinding.VTrainingFirstBinding) object, fieldId);
            case 1 :
                return onChangeVTrainingSecond((com.landalin.databinding.VTrainingSecondBinding) object, fieldId);
            case 2 :
                return onChangeCameraViewModelTrainingPages((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVTrainingFirst(com.landalin.databinding.VTrainingFirstBinding VTrainingFirst, int fieldId) {
        // Only fieldId 0 counts as a change. Other ids set no bit and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVTrainingSecond(com.landalin.databinding.VTrainingSecondBinding VTrainingSecond, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCameraViewModelTrainingPages(androidx.lifecycle.LiveData<java.lang.Integer> CameraViewModelTrainingPages, int fieldId) {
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
            // Copying and clearing the flags under the lock means a change that arrives during the
            // view updates sets fresh bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer cameraViewModelTrainingPagesGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> cameraViewModelTrainingPages = null;
        com.landalin.core.viewmodel.CameraViewModel cameraViewModel = mCameraViewModel;
        int androidXDatabindingViewDataBindingSafeUnboxCameraViewModelTrainingPagesGetValue = 0;
        boolean cameraViewModelTrainingPagesIsZero = false;
        boolean cameraViewModelTrainingPagesIsNotZero = false;

        // Mask 0x1c covers a trainingPages change (0x4), a new view model (0x8) and invalidateAll
        // (0x10).
        if ((dirtyFlags & 0x1cL) != 0) {

                if (cameraViewModel != null) {
                    // read CameraViewModel.trainingPages
                    cameraViewModelTrainingPages = cameraViewModel.getTrainingPages();
                }
                // Re-registering on each such pass moves slot 2 to the current model's LiveData. A
                // null model passes null, so nothing is observed.
                updateLiveDataRegistration(2, cameraViewModelTrainingPages);


                if (cameraViewModelTrainingPages != null) {
                    // read CameraViewModel.trainingPages.getValue()
                    cameraViewModelTrainingPagesGetValue = cameraViewModelTrainingPages.getValue();
                }
            // read androidx.databinding.ViewDataBinding.safeUnbox(CameraViewModel.trainingPages.getValue())
            androidXDatabindingViewDataBindingSafeUnboxCameraViewModelTrainingPagesGetValue = androidx.databinding.ViewDataBinding.safeUnbox(cameraViewModelTrainingPagesGetValue);

            // Example: trainingPages holds 2, so isZero is false and isNotZero is true. With no
            // model or a null value, safeUnbox yields 0, which gives the reverse.
            cameraViewModelTrainingPagesIsZero = (androidXDatabindingViewDataBindingSafeUnboxCameraViewModelTrainingPagesGetValue) == (0);
            cameraViewModelTrainingPagesIsNotZero = (androidXDatabindingViewDataBindingSafeUnboxCameraViewModelTrainingPagesGetValue) != (0);
        }
        // Mask 0x18 fires only when the model is replaced or everything is invalidated, so a plain
        // trainingPages change does not re-send the model.
        if ((dirtyFlags & 0x18L) != 0) {

                this.vTrainingFirst.setCameraViewModel(cameraViewModel);
                this.vTrainingSecond.setCameraViewModel(cameraViewModel);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // the first page shows on page 0, the second one on any other page
            com.landalin.core.utils.BindingUtilsKt.setVisibility(this.vTrainingFirst.getRoot(), cameraViewModelTrainingPagesIsZero);
            com.landalin.core.utils.BindingUtilsKt.setVisibility(this.vTrainingSecond.getRoot(), cameraViewModelTrainingPagesIsNotZero);
        }
        // The includes run their own pending bindings here, after receiving the model, so they
        // update within this same pass.
        executeBindingsOn(vTrainingFirst);
        executeBindingsOn(vTrainingSecond);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vTrainingFirst
        flag 1 (0x2L): vTrainingSecond
        flag 2 (0x4L): cameraViewModel.trainingPages
        flag 3 (0x8L): cameraViewModel
        flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
