/*
 * Holds the views of layout v_training_first_land: a ConstraintLayout root with an ImageView,
 * three TextViews, a CircularProgressView and a Button, plus the CameraViewModel variable. The
 * constructor only stores the views it is handed. The static inflate and bind overloads create or
 * attach an instance for this layout, and those without a component use the default component.
 */
package com.landalin.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.landalin.core.viewmodel.CameraViewModel;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public abstract class VTrainingFirstLandBinding extends ViewDataBinding {
    /**
     * Each view field is assigned once in the constructor and cannot be reassigned.
     */
    @NonNull
    public final Button btnOK;
    @NonNull
    public final ConstraintLayout clTrainingFirstLand;
    @NonNull
    public final ImageView ivBackground;
    @NonNull
    public final CircularProgressView pbMarkers;
    @NonNull
    public final TextView tvBottom;
    @NonNull
    public final TextView tvPercent;
    @NonNull
    public final TextView tvTop;
    /**
     * The implementation writes this field through the abstract setter, and getCameraViewModel
     * reads it back unchanged.
     */
    @Bindable
    protected CameraViewModel mCameraViewModel;
    protected VTrainingFirstLandBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnOK, ConstraintLayout clTrainingFirstLand, ImageView ivBackground,
        CircularProgressView pbMarkers, TextView tvBottom, TextView tvPercent, TextView tvTop) {
        // _localFieldCount is the number of observable sources the implementation tracks. It is
        // passed through unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnOK = btnOK;
        this.clTrainingFirstLand = clTrainingFirstLand;
        this.ivBackground = ivBackground;
        this.pbMarkers = pbMarkers;
        this.tvBottom = tvBottom;
        this.tvPercent = tvPercent;
        this.tvTop = tvTop;
    }
    public abstract void setCameraViewModel(@Nullable CameraViewModel cameraViewModel);
    @Nullable
    public CameraViewModel getCameraViewModel() {
        return mCameraViewModel;
    }
    @NonNull
    public static VTrainingFirstLandBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static VTrainingFirstLandBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (VTrainingFirstLandBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.landalin.R.layout.v_training_first_land, root, attachToRoot, component);
    }
    @NonNull
    public static VTrainingFirstLandBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static VTrainingFirstLandBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // to a container itself.
        return (VTrainingFirstLandBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.landalin.R.layout.v_training_first_land, null, false, component);
    }
    @NonNull
    public static VTrainingFirstLandBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static VTrainingFirstLandBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (VTrainingFirstLandBinding)bind(component, view, com.landalin.R.layout.v_training_first_land);
    }
}
