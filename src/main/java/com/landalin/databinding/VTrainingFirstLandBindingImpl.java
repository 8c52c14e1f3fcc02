/*
 * Binds the landscape first training page to a CameraViewModel. The progress view follows the
 * model's trainingProgressRes float, the tvPercent text follows trainingProgressText, and the OK
 * button calls back into the model. Setting the model or a change in either LiveData only sets
 * bits in mDirtyFlags and requests a rebind. executeBindings later reads the values and updates
 * just the views whose bits are set. The click listener is created once in the constructor and
 * attached only on a full invalidation.
 */
package com.landalin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class VTrainingFirstLandBindingImpl extends VTrainingFirstLandBinding implements com.landalin.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no bound expression still get binding slots 4 to 6, so the constructor can
        // fill the ImageView and the top and bottom TextView fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.landalin.R.id.ivBackground, 4);
        sViewsWithIds.put(com.landalin.R.id.tvTop, 5);
        sViewsWithIds.put(com.landalin.R.id.tvBottom, 6);
    }
    private final android.view.View.OnClickListener mCallback10;

    public VTrainingFirstLandBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 slots are: 0 the ConstraintLayout root, 1 the progress view, 2 tvPercent, 3 the
        // button, and 4 to 6 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private VTrainingFirstLandBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 gives observer slot 0 to trainingProgressText and slot 1 to
        // trainingProgressRes, matching onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (com.github.rahatarmanahmed.cpv.CircularProgressView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        this.btnOK.setTag(null);
        this.clTrainingFirstLand.setTag(null);
        this.pbMarkers.setTag(null);
        this.tvPercent.setTag(null);
        setRootTag(root);
        // Source id 1 is handed back to _internalCallbackOnClick on each click of btnOK.
        mCallback10 = new com.landalin.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is contained in every mask in executeBindings, so the next pass rebinds
                // every view and reattaches the click listener.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // There are no included layouts, so only this binding's own flags count.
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
        // Only variable id 3 is handled. Other ids return false.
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
            // Bit 0x4 makes the next pass re-read both LiveData values from the new model. It does
            // not reattach the listener, which reads the model at click time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCameraViewModelTrainingProgressText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeCameraViewModelTrainingProgressRes((androidx.lifecycle.LiveData<java.lang.Float>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCameraViewModelTrainingProgressText(androidx.lifecycle.LiveData<java.lang.String> CameraViewModelTrainingProgressText, int fieldId) {
        // Only fieldId 0 sets the bit. Other ids report no change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCameraViewModelTrainingProgressRes(androidx.lifecycle.LiveData<java.lang.Float> CameraViewModelTrainingProgressRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock makes updates that arrive during the pass
            // trigger another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String cameraViewModelTrainingProgressTextGetValue = null;
        java.lang.Float cameraViewModelTrainingProgressResGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> cameraViewModelTrainingProgressText = null;
        com.landalin.core.viewmodel.CameraViewModel cameraViewModel = mCameraViewModel;
        float androidxDatabindingViewDataBindingSafeUnboxCameraViewModelTrainingProgressResGetValue = 0;
        androidx.lifecycle.LiveData<java.lang.Float> cameraViewModelTrainingProgressRes = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd means the text changed (0x1), the model was replaced (0x4) or everything
            // was invalidated (0x8).
            if ((dirtyFlags & 0xdL) != 0) {

                    if (cameraViewModel != null) {
                        // read CameraViewModel.trainingProgressText
                        cameraViewModelTrainingProgressText = cameraViewModel.getTrainingProgressText();
                    }
                    // Slot 0 now observes the current model's text LiveData, or nothing when the
                    // model is null.
                    updateLiveDataRegistration(0, cameraViewModelTrainingProgressText);


                    if (cameraViewModelTrainingProgressText != null) {
                        // read CameraViewModel.trainingProgressText.getValue()
                        cameraViewModelTrainingProgressTextGetValue = cameraViewModelTrainingProgressText.getValue();
                    }
            }
            // Mask 0xe means the progress changed (0x2), the model was replaced or everything was
            // invalidated.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (cameraViewModel != null) {
                        // read CameraViewModel.trainingProgressRes
                        cameraViewModelTrainingProgressRes = cameraViewModel.getTrainingProgressRes();
                    }
                    updateLiveDataRegistration(1, cameraViewModelTrainingProgressRes);


                    if (cameraViewModelTrainingProgressRes != null) {
                        // read CameraViewModel.trainingProgressRes.getValue()
                        cameraViewModelTrainingProgressResGetValue = cameraViewModelTrainingProgressRes.getValue();
                    }

                // read androidx.databinding.ViewDataBinding.safeUnbox(CameraViewModel.trainingProgressRes.getValue())
                androidxDatabindingViewDataBindingSafeUnboxCameraViewModelTrainingProgressResGetValue = androidx.databinding.ViewDataBinding.safeUnbox(cameraViewModelTrainingProgressResGetValue);
            }
        }
        // Only a full invalidation attaches the listener. Because it looks up mCameraViewModel on
        // each click, replacing the model needs no new listener.
        if ((dirtyFlags & 0x8L) != 0) {

            this.btnOK.setOnClickListener(mCallback10);
        }
        // Example: trainingProgressRes emits 0.5, which sets 0x2, so this branch animates
        // pbMarkers to 0.5 while the text and listener branches are skipped. A null model or value
        // animates to 0.
        if ((dirtyFlags & 0xeL) != 0) {

            com.landalin.core.utils.BindingUtilsKt.setProgressAnimated(this.pbMarkers, androidxDatabindingViewDataBindingSafeUnboxCameraViewModelTrainingProgressResGetValue);
        }
        // With a null model or value, tvPercent is given null text.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPercent, cameraViewModelTrainingProgressTextGetValue);
        }
    }
    /**
     * The model is read once, so the null check and the call see the same instance. A click with
     * no model does nothing. sourceId goes unchecked, since btnOK's callback is the only one
     * created here.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.landalin.core.viewmodel.CameraViewModel cameraViewModel = mCameraViewModel;
        // cameraViewModel != null
        boolean cameraViewModelJavaLangObjectNull = false;


        cameraViewModelJavaLangObjectNull = (cameraViewModel) != (null);
        if (cameraViewModelJavaLangObjectNull) {


            cameraViewModel.setUpTrainingScreen(false, 1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cameraViewModel.trainingProgressText
        flag 1 (0x2L): cameraViewModel.trainingProgressRes
        flag 2 (0x4L): cameraViewModel
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
