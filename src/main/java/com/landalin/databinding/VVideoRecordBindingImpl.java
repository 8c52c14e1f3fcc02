/*
 * Keeps the record screen's views in step with a RecordViewModel and routes taps to it and to a
 * CameraViewModel. Each setter or observed LiveData change sets a bit in mDirtyFlags and asks for
 * a rebind. executeBindings then takes and clears those bits under the lock and refreshes only the
 * views whose bits are set, re-registering the three LiveData observers as it reads them. Click
 * listeners with source ids 1 and 2 call back into _internalCallbackOnClick, which reads the
 * current view models at tap time.
 */
package com.landalin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class VVideoRecordBindingImpl extends VVideoRecordBinding implements com.landalin.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @Nullable
  private final android.view.View.OnClickListener mCallback19;
  @Nullable
  private final android.view.View.OnClickListener mCallback20;
  /**
   * Bits: 0x1, 0x2 and 0x4 mark changes in the time, mic-enabled and recordOff LiveData; 0x8 marks
   * a new camera model and 0x10 a new record model; 0x20 is a full invalidation that also attaches
   * the click listeners.
   */
  private  long mDirtyFlags = -1L;

  public VVideoRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private VVideoRecordBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 3 matches the three LiveData slots, ids 0 to 2, that executeBindings registers and
    // onFieldChange dispatches.
    super(bindingComponent, root, 3
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    this.ivMicrophone.setTag(null);
    this.ivStartStop.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvTime.setTag(null);
    setRootTag(root);
    // listeners
    mCallback19 = new com.landalin.generated.callback.OnClickListener(this, 1);
    mCallback20 = new com.landalin.generated.callback.OnClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x20 falls inside every mask tested in executeBindings, so the next pass refreshes all
        // views and sets the click listeners.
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
    // Ids 3 and 13 are the same ones the setters pass to notifyPropertyChanged. Any other id
    // returns false, so callers can tell the variable was not taken.
    if (3 == variableId) {
      setCameraViewModel((com.landalin.core.viewmodel.CameraViewModel) variable);
    }
    else if (13 == variableId) {
      setRecordViewModel((com.landalin.core.viewmodel.RecordViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setCameraViewModel(@Nullable com.landalin.core.viewmodel.CameraViewModel CameraViewModel) {
    this.mCameraViewModel = CameraViewModel;
    synchronized(this) {
      // 0x8 lies outside the 0x37 mask, so a new camera model alone redraws no view. Clicks read
      // mCameraViewModel directly when they happen.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  public void setRecordViewModel(@Nullable com.landalin.core.viewmodel.RecordViewModel RecordViewModel) {
    this.mRecordViewModel = RecordViewModel;
    synchronized(this) {
      // 0x10 lies in masks 0x31, 0x32 and 0x34, so a new record model makes all three LiveData
      // fields be read and registered again.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration. fieldId 0 means the whole
    // value changed, and returning true makes the base class schedule a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeRecordViewModelTime((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeRecordViewModelIsMicButtonEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 2 :
        return onChangeRecordViewModelRecordOff((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeRecordViewModelTime(androidx.lifecycle.LiveData<java.lang.String> RecordViewModelTime, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeRecordViewModelIsMicButtonEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> RecordViewModelIsMicButtonEnabled, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeRecordViewModelRecordOff(androidx.lifecycle.LiveData<java.lang.Boolean> RecordViewModelRecordOff, int fieldId) {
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
      // Copying and then zeroing under the lock means changes that arrive during this pass set
      // fresh bits for the next one instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.landalin.core.viewmodel.CameraViewModel cameraViewModel = mCameraViewModel;
    androidx.lifecycle.LiveData<java.lang.String> recordViewModelTime = null;
    androidx.lifecycle.LiveData<java.lang.Boolean> recordViewModelIsMicButtonEnabled = null;
    boolean recordViewModelIsMicButtonEnabledBoolean = false;
    java.lang.Boolean recordViewModelIsMicButtonEnabledGetValue = null;
    java.lang.Boolean recordViewModelRecordOffGetValue = null;
    java.lang.String recordViewModelTimeGetValue = null;
    androidx.lifecycle.LiveData<java.lang.Boolean> recordViewModelRecordOff = null;
    com.landalin.core.viewmodel.RecordViewModel recordViewModel = mRecordViewModel;
    boolean recordViewModelRecordOffBoolean = false;

    // Example: when only the time LiveData changed, the flags are 0x1. Since 0x1 & 0x37 is
    // nonzero, the 0x31 branch matches but 0x32 and 0x34 do not, so only tvTime is updated.
    if ((dirtyFlags & 0x37L) != 0) {


      if ((dirtyFlags & 0x31L) != 0) {

    if (recordViewModel != null) {
      // read recordViewModel.time
      recordViewModelTime = recordViewModel.getTime();
    }
    // Runs even when the model is null, so slot 0 follows whatever LiveData the current model
    // returns, or none.
    updateLiveDataRegistration(0, recordViewModelTime);


    if (recordViewModelTime != null) {
      // read recordViewModel.time.getValue()
      recordViewModelTimeGetValue = recordViewModelTime.getValue();
    }
      }
      if ((dirtyFlags & 0x32L) != 0) {

    if (recordViewModel != null) {
      // read recordViewModel.isMicButtonEnabled
      recordViewModelIsMicButtonEnabled = recordViewModel.isMicButtonEnabled();
    }
    updateLiveDataRegistration(1, recordViewModelIsMicButtonEnabled);


    if (recordViewModelIsMicButtonEnabled != null) {
      // read recordViewModel.isMicButtonEnabled.getValue()
      recordViewModelIsMicButtonEnabledGetValue = recordViewModelIsMicButtonEnabled.getValue();
    }


    // read safeUnbox(recordViewModel.isMicButtonEnabled.getValue())
    recordViewModelIsMicButtonEnabledBoolean = androidx.databinding.ViewDataBinding.safeUnbox(recordViewModelIsMicButtonEnabledGetValue);
      }
      if ((dirtyFlags & 0x34L) != 0) {

    if (recordViewModel != null) {
      // read recordViewModel.recordOff
      recordViewModelRecordOff = recordViewModel.getRecordOff();
    }
    updateLiveDataRegistration(2, recordViewModelRecordOff);


    if (recordViewModelRecordOff != null) {
      // read recordViewModel.recordOff.getValue()
      recordViewModelRecordOffGetValue = recordViewModelRecordOff.getValue();
    }


    // read safeUnbox(recordViewModel.recordOff.getValue())
    recordViewModelRecordOffBoolean = androidx.databinding.ViewDataBinding.safeUnbox(recordViewModelRecordOffGetValue);
      }
    }
    if ((dirtyFlags & 0x20L) != 0) {

      this.ivMicrophone.setOnClickListener(mCallback20);
      this.ivStartStop.setOnClickListener(mCallback19);
    }
    if ((dirtyFlags & 0x32L) != 0) {

      com.landalin.core.utils.BindingUtilsKt.micButtonEnabled(this.ivMicrophone, recordViewModelIsMicButtonEnabledBoolean);
    }
    if ((dirtyFlags & 0x34L) != 0) {

      // setVisibility gets the boxed value, which may be null, while isRecordOff gets the unboxed
      // one, in which null has become false.
      com.landalin.core.utils.BindingUtilsKt.setVisibility(this.ivMicrophone, recordViewModelRecordOffGetValue);
      com.landalin.core.utils.BindingUtilsKt.isRecordOff(this.ivStartStop, recordViewModelRecordOffBoolean);
    }
    if ((dirtyFlags & 0x31L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, recordViewModelTimeGetValue);
    }
  }
  /**
   * Called on a tap with the listener's source id. The models are read into locals once, so each
   * null check and the call after it use the same objects.
   */
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    // localize variables for thread safety
    // cameraViewModel != null
    boolean cameraViewModelJavaLangObjectNull = false;
    // recordViewModel != null
    boolean recordViewModelJavaLangObjectNull = false;
    // cameraViewModel
    com.landalin.core.viewmodel.CameraViewModel cameraViewModel = mCameraViewModel;
    // recordViewModel
    com.landalin.core.viewmodel.RecordViewModel recordViewModel = mRecordViewModel;



    switch(sourceId) {
      case 1: {
        // cameraViewModel != null
        cameraViewModelJavaLangObjectNull = (cameraViewModel) != (null);
        // recordViewModel != null
        recordViewModelJavaLangObjectNull = (recordViewModel) != (null);


        // the record GUI only changes when recordClick() reports success
        if (recordViewModelJavaLangObjectNull && recordViewModel.recordClick()) {

              // Without a camera model, recordClick still runs but the GUI change is skipped.
              if (cameraViewModelJavaLangObjectNull) {



              cameraViewModel.changeRecordGui(false);
          }
        }
        break;
      }
      case 2: {
        // recordViewModel != null
        recordViewModelJavaLangObjectNull = (recordViewModel) != (null);


        if (recordViewModelJavaLangObjectNull) {




          // A microphone tap with no record model set does nothing.
          recordViewModel.microphoneClick();
        }
        break;
      }
    }
  }
}
