/*
 * Binds the camera view model to the first training portrait screen. The progress text goes into
 * tvPercent, a float progress drives pbMarkers through setProgressAnimated, and a tap on btnOK
 * calls the view model. Every change sets a bit in mDirtyFlags and schedules a rebind;
 * executeBindings later takes and clears the bits and updates only the views those bits cover.
 * LiveData observers are re-registered on each such pass, so replacing the model or its LiveData
 * moves the observation along with it. Clicks come in through _internalCallbackOnClick.
 */
package com.landalin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;

public class VTrainingFirstPortBindingImpl extends VTrainingFirstPortBinding implements com.landalin.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives slots 4 to 6 of the bindings array to views that have ids but no binding
        // expression; slots 0 to 3 hold the views with expressions, which the constructor casts
        // show are root, pbMarkers, tvPercent and btnOK.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivBackground, 4);
        sViewsWithIds.put(R.id.tvTop, 5);
        sViewsWithIds.put(R.id.tvBottom, 6);
    }
    /**
     * One listener, created in the constructor with source id 1, that sends btnOK taps to
     * _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback22;
    /**
     * Bits: 0x1 means the progress text LiveData changed, 0x2 the progress value LiveData changed,
     * 0x4 the view model was replaced, 0x8 a full refresh; read and written only inside
     * synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public VTrainingFirstPortBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 7 entries, one for each slot from 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private VTrainingFirstPortBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed LiveData slots: 0 for the progress text, 1 for the progress
        // value.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (com.github.rahatarmanahmed.cpv.CircularProgressView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // These tags were needed only so mapBindings could find the views, so they are reset to
        // null.
        this.btnOK.setTag(null);
        this.clTrainingFirstPort.setTag(null);
        this.pbMarkers.setTag(null);
        this.tvPercent.setTag(null);
        setRootTag(root);
        mCallback22 = new com.landalin.generated.callback.OnClickListener(this, 1);
        // Sets 0x8, which lies inside both read masks, so the first pass attaches the click
        // listener and reads both LiveData values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, but 0x8 is covered by every mask in executeBindings,
                // so nothing pending is skipped.
                mDirtyFlags = 0x8L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the only variable id this binding accepts; any other id changes nothing and returns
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
            // 0x4 lies in both the 0xd and 0xe masks, so a new model refreshes the text and the
            // progress but does not reattach the click listener.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the progress text LiveData and slot 1 the progress value LiveData, matching
        // the updateLiveDataRegistration indexes in executeBindings; an unknown slot returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeCameraViewModelTrainingProgressText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeCameraViewModelTrainingProgressRes((androidx.lifecycle.LiveData<java.lang.Float>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCameraViewModelTrainingProgressText(androidx.lifecycle.LiveData<java.lang.String> CameraViewModelTrainingProgressText, int fieldId) {
        // Only fieldId 0 counts as a change; returning true tells the library that a rebind is
        // needed.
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
            // Copying and zeroing under the lock means a change that arrives during this pass sets
            // fresh bits for the next rebind instead of being cleared here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> cameraViewModelTrainingProgressText = null;
        float cameraViewModelTrainingProgressResGetValueFloat = 0f;
        androidx.lifecycle.LiveData<java.lang.Float> cameraViewModelTrainingProgressRes = null;
        com.landalin.core.viewmodel.CameraViewModel cameraViewModel = mCameraViewModel;
        java.lang.String cameraViewModelTrainingProgressTextGetValue = null;
        java.lang.Float cameraViewModelTrainingProgressResGetValue = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1|0x4|0x8: the text is re-read when its LiveData fired, when the model
            // changed, or when everything was invalidated.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (cameraViewModel != null) {
                        // read cameraViewModel.trainingProgressText
                        cameraViewModelTrainingProgressText = cameraViewModel.getTrainingProgressText();
                    }
                    // Observes the current LiveData in place of the previous one; with no model,
                    // null is passed, and tvPercent ends up with null text.
                    updateLiveDataRegistration(0, cameraViewModelTrainingProgressText);


                    if (cameraViewModelTrainingProgressText != null) {
                        // read cameraViewModel.trainingProgressText.getValue()
                        cameraViewModelTrainingProgressTextGetValue = cameraViewModelTrainingProgressText.getValue();
                    }
            }
            // 0xe is 0x2|0x4|0x8, the progress counterpart of the text mask.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (cameraViewModel != null) {
                        // read cameraViewModel.trainingProgressRes
                        cameraViewModelTrainingProgressRes = cameraViewModel.getTrainingProgressRes();
                    }
                    updateLiveDataRegistration(1, cameraViewModelTrainingProgressRes);


                    if (cameraViewModelTrainingProgressRes != null) {
                        // read cameraViewModel.trainingProgressRes.getValue()
                        cameraViewModelTrainingProgressResGetValue = cameraViewModelTrainingProgressRes.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(cameraViewModel.trainingProgressRes.getValue())
                    cameraViewModelTrainingProgressResGetValueFloat = androidx.databinding.ViewDataBinding.safeUnbox(cameraViewModelTrainingProgressResGetValue);
            }
        }
        // Only a full invalidate attaches the listener, since mCallback22 is fixed at
        // construction.
        if ((dirtyFlags & 0x8L) != 0) {

            this.btnOK.setOnClickListener(mCallback22);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            com.landalin.core.utils.BindingUtilsKt.setProgressAnimated(this.pbMarkers, cameraViewModelTrainingProgressResGetValueFloat);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPercent, cameraViewModelTrainingProgressTextGetValue);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // cameraViewModel
        com.landalin.core.viewmodel.CameraViewModel cameraViewModel = mCameraViewModel;
        // cameraViewModel != null
        boolean cameraViewModelJavaLangObjectNull = false;



        // The model is read at click time, so a tap with no model set does nothing.
        cameraViewModelJavaLangObjectNull = (cameraViewModel) != (null);
        if (cameraViewModelJavaLangObjectNull) {




            // sourceId is not checked; btnOK is the only view wired to this callback.
            cameraViewModel.setUpTrainingScreen(true, 1);
        }
    }
}
