/*
 * Declares the fields shared by implementations of layout v_training_first: the portrait and
 * landscape include bindings and the CameraViewModel variable, plus static factories. The inflate
 * and bind overloads without a component fetch the default component and delegate to the overload
 * that takes one. That overload inflates or binds v_training_first and casts the result to this
 * type.
 */
package com.landalin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.landalin.core.viewmodel.CameraViewModel;

public abstract class VTrainingFirstBinding extends ViewDataBinding {
    @NonNull
    public final VTrainingFirstLandBinding vTrainingFirstLand;
    @NonNull
    public final VTrainingFirstPortBinding vTrainingFirstPort;
    /**
     * Only the subclass setter writes this field. getCameraViewModel returns it as last set,
     * possibly null.
     */
    @Bindable
    protected CameraViewModel mCameraViewModel;
    protected VTrainingFirstBinding(Object _bindingComponent, View _root, int _localFieldCount,
        VTrainingFirstLandBinding vTrainingFirstLand, VTrainingFirstPortBinding vTrainingFirstPort) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vTrainingFirstLand = vTrainingFirstLand;
        this.vTrainingFirstPort = vTrainingFirstPort;
    }
    /**
     * The implementation stores the model, sets a dirty bit and requests a rebind.
     */
    public abstract void setCameraViewModel(@Nullable CameraViewModel cameraViewModel);
    @Nullable
    public CameraViewModel getCameraViewModel() {
        return mCameraViewModel;
    }
    @NonNull
    public static VTrainingFirstBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static VTrainingFirstBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, the tree comes back detached even when a parent is given.
        return (VTrainingFirstBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.landalin.R.layout.v_training_first, root, attachToRoot, component);
    }
    @NonNull
    public static VTrainingFirstBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static VTrainingFirstBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (VTrainingFirstBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.landalin.R.layout.v_training_first, null, false, component);
    }
    @NonNull
    public static VTrainingFirstBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static VTrainingFirstBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Binds a view that is already inflated from v_training_first instead of inflating a new
        // one.
        return (VTrainingFirstBinding)bind(component, view, com.landalin.R.layout.v_training_first);
    }
}
