/*
 * Binds the camera view model's isPortrait LiveData to the visibility of two included child
 * bindings. The landscape child receives the negated value and the portrait child receives the raw
 * value. It keeps the children in step: invalidateAll, hasPendingBindings and setLifecycleOwner
 * are passed on to both, and executeBindings runs their own bindings after setting visibility.
 * State lives in the mDirtyFlags bit set, which setCameraViewModel, the change handlers and
 * invalidateAll write, and which executeBindings reads and clears.
 */
package com.landalin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class VTrainingSecondBindingImpl extends VTrainingSecondBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, includes the land layout at slot 1 and the port layout at slot 2; 3 is
        // the total slot count.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"v_training_second_land", "v_training_second_port"},
            new int[] {1, 2},
            new int[] {com.landalin.R.layout.v_training_second_land,
                com.landalin.R.layout.v_training_second_port});
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Bits: 0x1 means the land child changed, 0x2 the port child changed, 0x4 the isPortrait
     * LiveData changed, 0x8 the view model was replaced, 0x10 a full refresh; accessed only inside
     * synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public VTrainingSecondBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private VTrainingSecondBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed slots: 0 and 1 for the child bindings, 2 for the isPortrait LiveData.
        super(bindingComponent, root, 3
            , (com.landalin.databinding.VTrainingSecondLandBinding) bindings[1]
            , (com.landalin.databinding.VTrainingSecondPortBinding) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Marks the children as contained in this binding, so their rebinds are driven from this
        // binding's executeBindings.
        setContainedBinding(this.vTrainingSecondLand);
        setContainedBinding(this.vTrainingSecondPort);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies inside the 0x1c mask, so the first pass reads isPortrait and sets both
                // visibilities.
                mDirtyFlags = 0x10L;
        }
        // The children are invalidated as well, so they fully rebind when executeBindingsOn runs
        // them.
        vTrainingSecondLand.invalidateAll();
        vTrainingSecondPort.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if either child has any, even when this binding's own flags are
        // zero.
        if (vTrainingSecondLand.hasPendingBindings()) {
            return true;
        }
        if (vTrainingSecondPort.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the only variable id accepted; any other id returns false and leaves the model as
        // it was.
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
            // 0x8 is part of the 0x1c mask, so a new model causes isPortrait to be re-read and the
            // visibility updated.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The children get the same owner, so LiveData they observe follows the same lifecycle.
        vTrainingSecondLand.setLifecycleOwner(lifecycleOwner);
        vTrainingSecondPort.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVTrainingSecondLand((com.landalin.databinding.VTrainingSecondLandBinding) object, fieldId);
            case 1 :
                return onChangeVTrainingSecondPort((com.landalin.databinding.VTrainingSecondPortBinding) object, fieldId);
            case 2 :
                return onChangeCameraViewModelIsPortrait((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVTrainingSecondLand(com.landalin.databinding.VTrainingSecondLandBinding VTrainingSecondLand, int fieldId) {
        // fieldId 0 marks the child dirty; bits 0x1 and 0x2 are outside 0x1c, so a child change
        // alone only leads to executeBindingsOn and never updates visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVTrainingSecondPort(com.landalin.databinding.VTrainingSecondPortBinding VTrainingSecondPort, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> cameraViewModelIsPortrait = null;
        boolean cameraViewModelIsPortraitGetValueBoolean = false;
        boolean cameraViewModelIsPortraitGetValueBooleanCameraViewModelIsPortraitGetValueBoolean = false;
        com.landalin.core.viewmodel.CameraViewModel cameraViewModel = mCameraViewModel;
        java.lang.Boolean cameraViewModelIsPortraitGetValue = null;

        // 0x1c is 0x4|0x8|0x10: isPortrait is re-read when its LiveData fired, when the model
        // changed, or when everything was invalidated.
        if ((dirtyFlags & 0x1cL) != 0) {



                if (cameraViewModel != null) {
                    // read cameraViewModel.isPortrait
                    cameraViewModelIsPortrait = cameraViewModel.isPortrait();
                }
                // Moves the observer to the current LiveData; with a null model, null is passed
                // and the value stays null.
                updateLiveDataRegistration(2, cameraViewModelIsPortrait);


                if (cameraViewModelIsPortrait != null) {
                    // read cameraViewModel.isPortrait.getValue()
                    cameraViewModelIsPortraitGetValue = cameraViewModelIsPortrait.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(cameraViewModel.isPortrait.getValue())
                cameraViewModelIsPortraitGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(cameraViewModelIsPortraitGetValue);
            // read !androidx.databinding.ViewDataBinding.safeUnbox(cameraViewModel.isPortrait.getValue())
            cameraViewModelIsPortraitGetValueBooleanCameraViewModelIsPortraitGetValueBoolean = !cameraViewModelIsPortraitGetValueBoolean;
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Example: isPortrait true gives the land root false and the port root TRUE; a null
            // value gives the land root true and the port root null, which setVisibility receives
            // as is.
            com.landalin.core.utils.BindingUtilsKt.setVisibility(this.vTrainingSecondLand.getRoot(), cameraViewModelIsPortraitGetValueBooleanCameraViewModelIsPortraitGetValueBoolean);
            com.landalin.core.utils.BindingUtilsKt.setVisibility(this.vTrainingSecondPort.getRoot(), cameraViewModelIsPortraitGetValue);
        }
        // The children run after visibility is set, and on every pass, whichever bits were dirty.
        executeBindingsOn(vTrainingSecondLand);
        executeBindingsOn(vTrainingSecondPort);
    }
}
