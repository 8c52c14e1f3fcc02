/*
 * Binds a RelativeLayout holding a portrait and a landscape include to a CameraViewModel. Setting
 * the model marks it dirty and requests a rebind. executeBindings then reads the model's
 * isPortrait LiveData, gives the landscape include the negated value and the portrait include the
 * value itself for their visibility, and passes the model on to both includes. onFieldChange only
 * records the changed source in mDirtyFlags. invalidateAll, hasPendingBindings and
 * setLifecycleOwner each also act on both includes.
 */
package com.landalin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class VTrainingFirstBindingImpl extends VTrainingFirstBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The portrait include is slot 1 and the landscape include is slot 2, so the constructor
        // reads them in the reverse of the base constructor's argument order.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"v_training_first_port", "v_training_first_land"},
            new int[] {1, 2},
            new int[] {com.landalin.R.layout.v_training_first_port, com.landalin.R.layout.v_training_first_land});
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public VTrainingFirstBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private VTrainingFirstBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field ids follow the base constructor order: 0 is the landscape include, 1 is the
        // portrait include and 2 is the isPortrait LiveData.
        super(bindingComponent, root, 3
            , (com.landalin.databinding.VTrainingFirstLandBinding) bindings[2]
            , (com.landalin.databinding.VTrainingFirstPortBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.vTrainingFirstLand);
        setContainedBinding(this.vTrainingFirstPort);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of both masks tested in executeBindings, so this bit alone forces a
                // full pass.
                mDirtyFlags = 0x10L;
        }
        vTrainingFirstPort.invalidateAll();
        vTrainingFirstLand.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (vTrainingFirstPort.hasPendingBindings()) {
            return true;
        }
        if (vTrainingFirstLand.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted. Other ids return false without changing state.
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
            // Bit 0x8 makes the next pass re-read isPortrait from the new model and re-send the
            // model to both includes.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        vTrainingFirstPort.setLifecycleOwner(lifecycleOwner);
        vTrainingFirstLand.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVTrainingFirstLand((com.landalin.databinding.VTrainingFirstLandBinding) object, fieldId);
            case 1 :
                return onChangeVTrainingFirstPort((com.landalin.databinding.VTrainingFirstPortBinding) object, fieldId);
            case 2 :
                return onChangeCameraViewModelIsPortrait((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVTrainingFirstLand(com.landalin.databinding.VTrainingFirstLandBinding VTrainingFirstLand, int fieldId) {
        // Only fieldId 0 sets a bit. Any other id is reported as no change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVTrainingFirstPort(com.landalin.databinding.VTrainingFirstPortBinding VTrainingFirstPort, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCameraViewModelIsPortrait(androidx.lifecycle.LiveData<java.lang.Boolean> CameraViewModelIsPortrait, int fieldId) {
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
            // Copying and then clearing under the lock keeps changes that arrive mid-pass for the
            // following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> cameraViewModelIsPortrait = null;
        com.landalin.core.viewmodel.CameraViewModel cameraViewModel = mCameraViewModel;
        java.lang.Boolean cameraViewModelIsPortraitGetValue = null;
        boolean cameraViewModelIsNotPortrait = false;

        // Mask 0x1c means isPortrait changed (0x4), the model was replaced (0x8) or everything was
        // invalidated (0x10).
        if ((dirtyFlags & 0x1cL) != 0) {

                if (cameraViewModel != null) {
                    // read CameraViewModel.isPortrait
                    cameraViewModelIsPortrait = cameraViewModel.isPortrait();
                }
                // Slot 2 follows the current model's LiveData. A null model drops the observation.
                updateLiveDataRegistration(2, cameraViewModelIsPortrait);


                if (cameraViewModelIsPortrait != null) {
                    // read CameraViewModel.isPortrait.getValue()
                    cameraViewModelIsPortraitGetValue = cameraViewModelIsPortrait.getValue();
                }

            // read !(androidx.databinding.ViewDataBinding.safeUnbox(CameraViewModel.isPortrait.getValue()))
            cameraViewModelIsNotPortrait = !androidx.databinding.ViewDataBinding.safeUnbox(cameraViewModelIsPortraitGetValue);
        }
        // Example: isPortrait holds true, so the landscape include gets false and the portrait
        // include gets true. With a null value, safeUnbox gives false, so the landscape include
        // gets true while the portrait include receives the null Boolean itself.
        if ((dirtyFlags & 0x1cL) != 0) {

            com.landalin.core.utils.BindingUtilsKt.setVisibility(this.vTrainingFirstLand.getRoot(), cameraViewModelIsNotPortrait);
            com.landalin.core.utils.BindingUtilsKt.setVisibility(this.vTrainingFirstPort.getRoot(), cameraViewModelIsPortraitGetValue);
        }
        // Mask 0x18 re-sends the model only when it was replaced or everything was invalidated,
        // not when only isPortrait changed.
        if ((dirtyFlags & 0x18L) != 0) {

                this.vTrainingFirstLand.setCameraViewModel(cameraViewModel);
                this.vTrainingFirstPort.setCameraViewModel(cameraViewModel);
        }
        // Running the includes' bindings here lets them pick up the new model within this pass.
        executeBindingsOn(vTrainingFirstPort);
        executeBindingsOn(vTrainingFirstLand);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vTrainingFirstLand
        flag 1 (0x2L): vTrainingFirstPort
        flag 2 (0x4L): cameraViewModel.isPortrait
        flag 3 (0x8L): cameraViewModel
        flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
