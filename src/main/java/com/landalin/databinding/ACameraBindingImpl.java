/*
 * Keeps the views of a_camera in step with a CameraViewModel and a RecordViewModel. Setters and
 * LiveData observers only set bits in mDirtyFlags and ask for a rebind. executeBindings later
 * takes and clears those bits in one locked step, re-reads the affected LiveData values,
 * re-registers observers and applies visibility helpers from BindingUtilsKt. The included bindings
 * vRecord and vMarkerProgress share invalidation, lifecycle owner and pending-state checks with
 * this binding, and their bindings run at the end of each pass.
 */
package com.landalin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ACameraBindingImpl extends ACameraBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The bindings array has 11 slots. The two included layouts sit directly under the root (index
    // 0) and land at slots 5 and 6, matching the casts in the private constructor.
    sIncludes = new ViewDataBinding.IncludedLayouts(11);
    sIncludes.setIncludes(0, 
        new String[] {"v_video_record", "v_marker_progress"},
        new int[] {5, 6},
        new int[] {com.landalin.R.layout.v_video_record,
            com.landalin.R.layout.v_marker_progress});
    // Views found by id rather than by tag go to slots 7 to 10: preview, clFirstStart, clForCustom
    // and snackBarView.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.landalin.R.id.preview, 7);
    sViewsWithIds.put(com.landalin.R.id.clFirstStart, 8);
    sViewsWithIds.put(com.landalin.R.id.clForCustom, 9);
    sViewsWithIds.put(com.landalin.R.id.snackBarView, 10);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public ACameraBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the inflated tree once and fills the slot array that the private
    // constructor unpacks.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private ACameraBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 6 reserves one observable slot per onFieldChange case: four LiveData fields and the two
    // included bindings.
    super(bindingComponent, root, 6
        , (FrameLayout) bindings[8]
        , (FrameLayout) bindings[9]
        , (ImageView) bindings[1]
        , (FrameLayout) bindings[7]
        , (ProgressBar) bindings[2]
        , (RelativeLayout) bindings[4]
        , (View) bindings[10]
        , (TextView) bindings[3]
        , (VMarkerProgressBinding) bindings[6]
        , (VVideoRecordBinding) bindings[5]
        );
    this.ivLoadingLogo.setTag(null);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.progressBar.setTag(null);
    this.rlMenu.setTag(null);
    this.tvDebug.setTag(null);
    // Makes the included bindings children of this one so that their rebinds are coordinated with
    // this binding.
    setContainedBinding(this.vMarkerProgress);
    setContainedBinding(this.vRecord);
    setRootTag(root);
    // Sets the all-fields bit so that the first pass applies every value.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x100 is part of every mask tested in executeBindings (0x14f, 0x140, 0x180 and the rest),
      // so the next pass re-reads all view-model values and re-applies every view. The children
      // are reset the same way.
      mDirtyFlags = 0x100L;
    }
    vRecord.invalidateAll();
    vMarkerProgress.invalidateAll();
    requestRebind();
  }
  @Override
  public boolean hasPendingBindings() {
    // Reports pending work if this binding has dirty bits or if either child still has work.
    synchronized(this) {
      if (mDirtyFlags != 0L) {
        return true;
      }
    }
    if (vRecord.hasPendingBindings()) {
      return true;
    }
    if (vMarkerProgress.hasPendingBindings()) {
      return true;
    }
    return false;
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Ids 3 and 13 are the same ids the setters notify with. Any other id returns false, which
    // tells the caller that the variable is not part of this layout.
    boolean variableSet = true;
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

  @Override
  public void setCameraViewModel(@Nullable com.landalin.core.viewmodel.CameraViewModel CameraViewModel) {
    // Bit 0x40 lies inside 0x14f, so the next pass reads all four LiveData fields again from the
    // new model, moves the observers onto them and passes the model to both children. A null model
    // leaves every LiveData and value null.
    this.mCameraViewModel = CameraViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  @Override
  public void setRecordViewModel(@Nullable com.landalin.core.viewmodel.RecordViewModel RecordViewModel) {
    // Bit 0x80 only triggers the 0x180 block, which forwards the model to vRecord; nothing in this
    // layout reads it directly.
    this.mRecordViewModel = RecordViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    // The children get the same owner so that their LiveData is observed on the same lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    vRecord.setLifecycleOwner(lifecycleOwner);
    vMarkerProgress.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateLiveDataRegistration (0 to 3), or one of the
    // included bindings' slots (4 and 5). Returning true schedules a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeCameraViewModelShowRecWindow((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 1 :
        return onChangeCameraViewModelShowLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 2 :
        return onChangeCameraViewModelShowMenu((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 3 :
        return onChangeCameraViewModelIsOnDebug((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 4 :
        return onChangeVRecord((com.landalin.databinding.VVideoRecordBinding) object, fieldId);
      case 5 :
        return onChangeVMarkerProgress((com.landalin.databinding.VMarkerProgressBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeCameraViewModelShowRecWindow(androidx.lifecycle.LiveData<java.lang.Boolean> CameraViewModelShowRecWindow, int fieldId) {
    // fieldId 0 means the whole observed value changed, and only then is the field's bit set. The
    // handlers below follow the same pattern.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeCameraViewModelShowLoading(androidx.lifecycle.LiveData<java.lang.Boolean> CameraViewModelShowLoading, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeCameraViewModelShowMenu(androidx.lifecycle.LiveData<java.lang.Boolean> CameraViewModelShowMenu, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeCameraViewModelIsOnDebug(androidx.lifecycle.LiveData<java.lang.Boolean> CameraViewModelIsOnDebug, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVRecord(com.landalin.databinding.VVideoRecordBinding VRecord, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVMarkerProgress(com.landalin.databinding.VMarkerProgressBinding VMarkerProgress, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Flags are copied and zeroed under the lock, so a change that arrives mid-pass sets fresh
    // bits and schedules another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.lifecycle.LiveData<java.lang.Boolean> cameraViewModelShowRecWindow = null;
    java.lang.Boolean cameraViewModelShowLoadingJavaLangObjectNull = null;
    com.landalin.core.viewmodel.RecordViewModel recordViewModel = mRecordViewModel;
    com.landalin.core.viewmodel.CameraViewModel cameraViewModel = mCameraViewModel;
    androidx.lifecycle.LiveData<java.lang.Boolean> cameraViewModelShowMenu = null;
    java.lang.Boolean cameraViewModelShowRecWindowJavaLangObjectNull = null;
    java.lang.Boolean cameraViewModelShowMenuJavaLangObjectNull = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxCameraViewModelShowMenuJavaLangObjectNull = false;
    androidx.lifecycle.LiveData<java.lang.Boolean> cameraViewModelShowLoading = null;
    java.lang.Boolean cameraViewModelIsOnDebugJavaLangObjectNull = null;
    androidx.lifecycle.LiveData<java.lang.Boolean> cameraViewModelIsOnDebug = null;

    // 0x14f covers the four LiveData bits, the camera model bit and the all-fields bit. Example:
    // if only showLoading changes, dirtyFlags is 0x2. Since 0x2 & 0x142 is non-zero, only
    // showLoading is re-read, and of the apply blocks below only the 0x142 one runs, so the other
    // null locals go unused.
    if ((dirtyFlags & 0x14fL) != 0) {


      if ((dirtyFlags & 0x141L) != 0) {
        // read cameraViewModel.showRecWindow
        cameraViewModelShowRecWindow = ((cameraViewModel) != null) ? cameraViewModel.getShowRecWindow() : null;
        // Registers this binding on the current LiveData under slot 0 so that later value changes
        // come back through onFieldChange; a null model passes null.
        updateLiveDataRegistration(0, cameraViewModelShowRecWindow);


        // read cameraViewModel.showRecWindow.getValue()
        cameraViewModelShowRecWindowJavaLangObjectNull = ((cameraViewModelShowRecWindow) != null) ? cameraViewModelShowRecWindow.getValue() : null;
      }
      if ((dirtyFlags & 0x142L) != 0) {
        // read cameraViewModel.showLoading
        cameraViewModelShowLoading = ((cameraViewModel) != null) ? cameraViewModel.getShowLoading() : null;
        updateLiveDataRegistration(1, cameraViewModelShowLoading);


        // read cameraViewModel.showLoading.getValue()
        cameraViewModelShowLoadingJavaLangObjectNull = ((cameraViewModelShowLoading) != null) ? cameraViewModelShowLoading.getValue() : null;
      }
      if ((dirtyFlags & 0x144L) != 0) {
        // read cameraViewModel.showMenu
        cameraViewModelShowMenu = ((cameraViewModel) != null) ? cameraViewModel.getShowMenu() : null;
        updateLiveDataRegistration(2, cameraViewModelShowMenu);


        // read cameraViewModel.showMenu.getValue()
        cameraViewModelShowMenuJavaLangObjectNull = ((cameraViewModelShowMenu) != null) ? cameraViewModelShowMenu.getValue() : null;


        // read androidx.databinding.ViewDataBinding.safeUnbox(cameraViewModel.showMenu.getValue())
        androidxDatabindingViewDataBindingSafeUnboxCameraViewModelShowMenuJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(cameraViewModelShowMenuJavaLangObjectNull);
      }
      if ((dirtyFlags & 0x148L) != 0) {
        // read cameraViewModel.isOnDebug
        cameraViewModelIsOnDebug = ((cameraViewModel) != null) ? cameraViewModel.isOnDebug() : null;
        updateLiveDataRegistration(3, cameraViewModelIsOnDebug);


        // read cameraViewModel.isOnDebug.getValue()
        cameraViewModelIsOnDebugJavaLangObjectNull = ((cameraViewModelIsOnDebug) != null) ? cameraViewModelIsOnDebug.getValue() : null;
      }
    }

    if ((dirtyFlags & 0x142L) != 0) {

        com.landalin.core.utils.BindingUtilsKt.setVisibility(this.ivLoadingLogo, cameraViewModelShowLoadingJavaLangObjectNull);
        com.landalin.core.utils.BindingUtilsKt.setVisibility(this.progressBar, cameraViewModelShowLoadingJavaLangObjectNull);
    }
    if ((dirtyFlags & 0x144L) != 0) {

        com.landalin.core.utils.BindingUtilsKt.isMenuShown(this.mboundView0, androidxDatabindingViewDataBindingSafeUnboxCameraViewModelShowMenuJavaLangObjectNull);
        com.landalin.core.utils.BindingUtilsKt.setVisibilityFromInvisible(this.rlMenu, cameraViewModelShowMenuJavaLangObjectNull);
    }
    if ((dirtyFlags & 0x148L) != 0) {

        com.landalin.core.utils.BindingUtilsKt.setVisibility(this.tvDebug, cameraViewModelIsOnDebugJavaLangObjectNull);
    }
    // Forwards the camera model only when the model itself was replaced or everything was
    // invalidated, not when a LiveData value changes.
    if ((dirtyFlags & 0x140L) != 0) {

        this.vMarkerProgress.setCameraViewModel(cameraViewModel);
        this.vRecord.setCameraViewModel(cameraViewModel);
    }
    if ((dirtyFlags & 0x141L) != 0) {

        com.landalin.core.utils.BindingUtilsKt.setVisibility(this.vRecord.getRoot(), cameraViewModelShowRecWindowJavaLangObjectNull);
    }
    if ((dirtyFlags & 0x180L) != 0) {

        this.vRecord.setRecordViewModel(recordViewModel);
    }
    // Runs after the children's variables were set above, so they bind with the new models in this
    // same pass.
    executeBindingsOn(vRecord);
    executeBindingsOn(vMarkerProgress);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): cameraViewModel.showRecWindow
      flag 1 (0x2L): cameraViewModel.showLoading
      flag 2 (0x4L): cameraViewModel.showMenu
      flag 3 (0x8L): cameraViewModel.isOnDebug
      flag 4 (0x10L): vRecord
      flag 5 (0x20L): vMarkerProgress
      flag 6 (0x40L): cameraViewModel
      flag 7 (0x80L): recordViewModel
      flag 8 (0x100L): null
    flag mapping end*/
}
