/*
 * Shows an image, loaded from one Uri variable named link, in the ivScalable view. setLink stores
 * the Uri, sets dirty bit 0x1 and asks for a rebind. executeBindings then takes and clears the
 * dirty bits under the object lock and passes the Uri to showImageByUri. The constructor maps four
 * views into the superclass fields and calls invalidateAll, so the first pass runs even if link is
 * never set.
 */
package com.landalin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;

public class VMarkerPagerShimmerableBindingImpl extends VMarkerPagerShimmerableBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only sflMarker (index 2) and ivMT (index 3) are found by id; the root (index 0) and
        // ivScalable (index 1) come from their tags, which the constructor then clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sflMarker, 2);
        sViewsWithIds.put(R.id.ivMT, 3);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public VMarkerPagerShimmerableBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array, so indexes 0 to 3 are valid.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private VMarkerPagerShimmerableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing here is observed, which is why onFieldChange has
        // no cases.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (com.github.piasy.biv.view.BigImageView) bindings[1]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[2]
            );
        this.ivScalable.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This sets bit 0x2, which the 0x3 mask in executeBindings accepts, so showImageByUri runs
        // once even while link is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Only id 8 is accepted; any other id returns false to tell the caller the variable is not
        // part of this layout.
        if (8 == variableId) {
            setLink((android.net.Uri) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLink(@Nullable android.net.Uri Link) {
        this.mLink = Link;
        synchronized(this) {
            // The OR is done under the lock so that a concurrent setter or executeBindings does
            // not lose the bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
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
            // Bits are copied and zeroed together under the lock, so a setter that runs after this
            // point marks the next pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // link
        android.net.Uri link = mLink;
        // 0x3 is link (0x1) or invalidate (0x2); after setLink alone, 0x1 & 0x3 = 1, so the image
        // is reloaded.
        if ((dirtyFlags & 0x3L) != 0) {

            com.landalin.core.utils.BindingUtilsKt.showImageByUri(this.ivScalable, link);
        }
    }
    /**
     * Starting with every bit set makes hasPendingBindings true until the first executeBindings
     * clears them.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): link
        flag 1 (0x2L): null
    flag mapping end*/
}
