/*
 * Binds a marker thumbnail to three variables: a link string, a loading flag and a click listener.
 * executeBindings hides ivMarker while loading and passes the loading flag to startShimmer. It
 * loads the preview for link with setPreview, and on the initial pass it attaches one click
 * callback to the root layout. A click goes through the OnClickListener wrapper, built with source
 * id 1, into _internalCallbackOnClick, which reads mListener at click time. For that reason the
 * listener bit 0x2 is not in any mask and a new listener needs no re-attach.
 */
package com.landalin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;

public class VMarkerSmallBindingImpl extends VMarkerSmallBinding implements com.landalin.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only ivMT (index 3) is found by id; indexes 0 to 2 come from tags that the constructor
        // clears.
        sViewsWithIds.put(R.id.ivMT, 3);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.view.View.OnClickListener mCallback21;

    public VMarkerSmallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private VMarkerSmallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange has no
        // cases.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[1]
            );
        this.ivMarker.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sflMarker.setTag(null);
        setRootTag(root);
        // The wrapper calls back into _internalCallbackOnClick with source id 1; that method
        // ignores the id because this is the only callback.
        mCallback21 = new com.landalin.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is part of every mask, so it also triggers the one-time click listener
                // setup.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepted ids are 8, 10 and 7; any other id returns false.
        if (8 == variableId) {
            setLink((java.lang.String) variable);
        }
        else if (10 == variableId) {
            setListener((com.landalin.core.adapters.DetailClickListener) variable);
        }
        else if (7 == variableId) {
            setIsLoading((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLink(@Nullable java.lang.String Link) {
        this.mLink = Link;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.landalin.core.adapters.DetailClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x2 selects no view update: the listener is read at click time instead.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setIsLoading(@Nullable java.lang.Boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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
        // link
        java.lang.String link = mLink;
        // listener
        com.landalin.core.adapters.DetailClickListener listener = mListener;
        // isLoading
        java.lang.Boolean isLoading = mIsLoading;
        // androidx.databinding.ViewDataBinding.safeUnbox(isLoading)
        boolean androidxDatabindingViewDataBindingSafeUnboxIsLoading = false;
        // !androidx.databinding.ViewDataBinding.safeUnbox(isLoading)
        boolean aBoolean = false;

        // 0xc is isLoading (0x4) or invalidate (0x8). For example, isLoading TRUE unboxes to true
        // and aBoolean becomes false, so ivMarker is hidden and the shimmer is started; a null
        // isLoading unboxes to false.
        if ((dirtyFlags & 0xcL) != 0) {
                androidxDatabindingViewDataBindingSafeUnboxIsLoading = androidx.databinding.ViewDataBinding.safeUnbox(isLoading);
                aBoolean = !androidxDatabindingViewDataBindingSafeUnboxIsLoading;
        }
        if ((dirtyFlags & 0xcL) != 0) {

            com.landalin.core.utils.BindingUtilsKt.setVisibility(this.ivMarker, aBoolean);
            com.landalin.core.utils.BindingUtilsKt.startShimmer(this.sflMarker, androidxDatabindingViewDataBindingSafeUnboxIsLoading);
        }
        // 0x9 is link (0x1) or invalidate; setPreview also receives sflMarker.
        if ((dirtyFlags & 0x9L) != 0) {

            com.landalin.core.utils.BindingUtilsKt.setPreview(this.ivMarker, link, this.sflMarker);
        }
        // Only invalidateAll and the initial all-ones value set 0x8, so the click listener is
        // attached once and no setter re-attaches it.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView0.setOnClickListener(mCallback21);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // listener
        com.landalin.core.adapters.DetailClickListener listener = mListener;


        // When no listener is set, a click does nothing.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {




            listener.onClick();
        }
    }
    /**
     * Every bit starts set, so hasPendingBindings is true before the first executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): link
        flag 1 (0x2L): listener
        flag 2 (0x4L): isLoading
        flag 3 (0x8L): null
    flag mapping end*/
}
