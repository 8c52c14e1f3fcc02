/*
 * Keeps the album detail screen's views in step with an AlbumVM and a preview link string. Setters
 * and LiveData change handlers only set bits in mDirtyFlags and ask for a rebind. executeBindings
 * later takes and clears those bits and reruns only the BindingUtilsKt calls whose inputs changed.
 * Each of the five AlbumVM LiveData fields is observed through its own registration slot, 0 to 4,
 * so a value change comes back through onFieldChange as a dirty bit. A toolbar click goes through
 * one callback object to albumVM.onDetailWindowClose.
 */
package com.landalin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;

/**
 * Implements the callback Listener so the shared OnClickListener instance can hand toolbar clicks
 * back to _internalCallbackOnClick with its source id.
 */
public class FAlbumDetailBindingImpl extends FAlbumDetailBinding implements com.landalin.generated.callback.OnClickListener.Listener {

    /**
     * Stays null because this layout has no included bound layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by resource id rather than by tag; each id is mapped to the bindings array slot
     * it fills.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    /**
     * The root AppBarLayout from slot 0; it is kept here because the base constructor takes no
     * parameter for it.
     */
    @NonNull
    private final com.google.android.material.appbar.AppBarLayout mboundView0;
    /**
     * Created once in the constructor and reused on every rebind, so the toolbar keeps the same
     * listener instance.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback17;

    static {
        sIncludes = null;
        // Slots 14 to 17 follow the tagged views in slots 0 to 13, which is why the array passed
        // to mapBindings has 18 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivMarkersCount, 14);
        sViewsWithIds.put(R.id.ivUsers, 15);
        sViewsWithIds.put(R.id.shimmer, 16);
        sViewsWithIds.put(R.id.rvMarkers, 17);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    /**
     * mapBindings walks the root view tree and fills an 18-slot array, indices 0 to 17, with the
     * views the private constructor casts.
     */
    public FAlbumDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    /**
     * The 5 passed to super is the number of LiveData registration slots that executeBindings
     * uses, 0 through 4.
     */
    private FAlbumDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5, (com.landalin.core.components.ActiveButton) bindings[13], (com.landalin.core.components.ActiveButton) bindings[12], (com.landalin.core.components.ActiveButton) bindings[11], (android.widget.ImageView) bindings[7], (de.hdodenhof.circleimageview.CircleImageView) bindings[10], (android.widget.ImageView) bindings[14], (android.widget.ImageView) bindings[8], (android.widget.ImageView) bindings[9], (android.widget.ImageView) bindings[15], (androidx.core.widget.NestedScrollView) bindings[2], (com.github.rahatarmanahmed.cpv.CircularProgressView) bindings[5], (androidx.recyclerview.widget.RecyclerView) bindings[17], (com.facebook.shimmer.ShimmerFrameLayout) bindings[16], (androidx.appcompat.widget.Toolbar) bindings[1], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[4]
        );
        // These views were found through their tags; clearing the tags once they are stored leaves
        // the tags free for other code.
        this.btnAdd.setTag(null);
        this.btnDelete.setTag(null);
        this.btnPDF.setTag(null);
        this.ivAlbumDownload.setTag(null);
        this.ivAlbumPreview.setTag(null);
        this.ivPinned.setTag(null);
        this.ivShare.setTag(null);
        this.mboundView0 = (com.google.android.material.appbar.AppBarLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nsvMarkers.setTag(null);
        this.pbAlbum.setTag(null);
        this.tbAlbums.setTag(null);
        this.tvMarkersCount.setTag(null);
        this.tvPercent.setTag(null);
        this.tvUsersCount.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new com.landalin.generated.callback.OnClickListener(this, 1);
        // mDirtyFlags starts at -1, but invalidateAll replaces it with 0x80, and every mask tested
        // in executeBindings contains that bit, so the first pass binds everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 7 alone is enough for a full pass because each block's mask includes 0x80.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1 and 8 are the same ids the setters pass to notifyPropertyChanged; any other id
        // returns false so the caller knows this layout has no such variable.
        if (1 == variableId) {
            setAlbumVM((com.landalin.albums.AlbumVM) variable);
        }
        else if (8 == variableId) {
            setLink((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAlbumVM(@Nullable com.landalin.albums.AlbumVM AlbumVM) {
        // Bit 0x20 is in every AlbumVM-dependent mask, so replacing the model (null included)
        // makes the next pass re-read all five LiveData fields and move each observer to the new
        // model's fields.
        this.mAlbumVM = AlbumVM;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setLink(@Nullable java.lang.String Link) {
        // 0x40 matches only the 0xc0 mask, so a new link reruns setPreview and nothing else.
        this.mLink = Link;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; returning true asks for a
        // rebind, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeAlbumVMMarkersCount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeAlbumVMAlbumAdd((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeAlbumVMUsersCount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeAlbumVMPbAlbum((androidx.lifecycle.LiveData<java.lang.Float>) object, fieldId);
            case 4 :
                return onChangeAlbumVMAlbumDownload((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAlbumVMMarkersCount(androidx.lifecycle.LiveData<java.lang.String> AlbumVMMarkersCount, int fieldId) {
        // fieldId 0 means the LiveData value itself changed; any other id is ignored and returns
        // false, so no rebind is requested.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets bit 1, which the 0xa2 blocks use to recompute both albumAddValue and its negation.
     */
    private boolean onChangeAlbumVMAlbumAdd(androidx.lifecycle.LiveData<java.lang.Boolean> AlbumVMAlbumAdd, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeAlbumVMUsersCount(androidx.lifecycle.LiveData<java.lang.String> AlbumVMUsersCount, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets bit 3, which reruns both progress updates in the 0xa8 block.
     */
    private boolean onChangeAlbumVMPbAlbum(androidx.lifecycle.LiveData<java.lang.Float> AlbumVMPbAlbum, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets bit 4, which only drives the progress bar visibility in the 0xb0 block.
     */
    private boolean onChangeAlbumVMAlbumDownload(androidx.lifecycle.LiveData<java.lang.Boolean> AlbumVMAlbumDownload, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change that arrives during binding
        // sets fresh bits and gets its own pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.landalin.albums.AlbumVM albumVM = mAlbumVM;
        java.lang.String link = mLink;
        androidx.lifecycle.LiveData<java.lang.String> albumVMMarkersCount = null;
        java.lang.String albumVMMarkersCountValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> albumVMAlbumAdd = null;
        boolean albumAddValue = false;
        boolean notAlbumAddValue = false;
        androidx.lifecycle.LiveData<java.lang.String> albumVMUsersCount = null;
        java.lang.String albumVMUsersCountValue = null;
        androidx.lifecycle.LiveData<java.lang.Float> albumVMPbAlbum = null;
        java.lang.Float pbAlbumValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> albumVMAlbumDownload = null;
        java.lang.Boolean albumDownloadValue = null;

        // 0xbf covers every bit except link (0x40), so a setLink call alone skips all LiveData
        // reads.
        if ((dirtyFlags & 0xbfL) != 0) {
            // 0xa1 is markersCount (0x1), the albumVM reference (0x20) or full invalidation
            // (0x80); the other blocks follow the same pattern with their own bit.
            if ((dirtyFlags & 0xa1L) != 0) {
                if (albumVM != null) {
                    // read albumVM.markersCount
                    albumVMMarkersCount = albumVM.getMarkersCount();
                }
                // This runs even when albumVM is null, and registering null clears any observer
                // left in slot 0 from the previous model.
                updateLiveDataRegistration(0, albumVMMarkersCount);

                if (albumVMMarkersCount != null) {
                    // read albumVM.markersCount.getValue()
                    albumVMMarkersCountValue = albumVMMarkersCount.getValue();
                }
            }
            if ((dirtyFlags & 0xa2L) != 0) {
                if (albumVM != null) {
                    // read albumVM.albumAdd
                    albumVMAlbumAdd = albumVM.getAlbumAdd();
                }
                updateLiveDataRegistration(1, albumVMAlbumAdd);

                // read androidx.databinding.ViewDataBinding.safeUnbox(albumVM.albumAdd.getValue())
                albumAddValue = androidx.databinding.ViewDataBinding.safeUnbox(albumVMAlbumAdd != null ? albumVMAlbumAdd.getValue() : null);
                // read !androidx.databinding.ViewDataBinding.safeUnbox(albumVM.albumAdd.getValue())
                notAlbumAddValue = androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(!albumAddValue));
            }
            if ((dirtyFlags & 0xa4L) != 0) {
                if (albumVM != null) {
                    // read albumVM.usersCount
                    albumVMUsersCount = albumVM.getUsersCount();
                }
                updateLiveDataRegistration(2, albumVMUsersCount);

                if (albumVMUsersCount != null) {
                    // read albumVM.usersCount.getValue()
                    albumVMUsersCountValue = albumVMUsersCount.getValue();
                }
            }
            if ((dirtyFlags & 0xa8L) != 0) {
                if (albumVM != null) {
                    // read albumVM.pbAlbum
                    albumVMPbAlbum = albumVM.getPbAlbum();
                }
                updateLiveDataRegistration(3, albumVMPbAlbum);

                if (albumVMPbAlbum != null) {
                    // read albumVM.pbAlbum.getValue()
                    pbAlbumValue = albumVMPbAlbum.getValue();
                }
            }
            if ((dirtyFlags & 0xb0L) != 0) {
                if (albumVM != null) {
                    // read albumVM.albumDownload
                    albumVMAlbumDownload = albumVM.getAlbumDownload();
                }
                updateLiveDataRegistration(4, albumVMAlbumDownload);

                if (albumVMAlbumDownload != null) {
                    // read albumVM.albumDownload.getValue()
                    albumDownloadValue = albumVMAlbumDownload.getValue();
                }
            }
        }
        // These adapters take the whole model, so they rerun only when the albumVM reference is
        // replaced or on full invalidation, not on LiveData changes.
        if ((dirtyFlags & 0xa0L) != 0) {
                com.landalin.core.utils.BindingUtilsKt.addAlbum(this.btnAdd, albumVM);
                com.landalin.core.utils.BindingUtilsKt.deleteAlbum(this.btnDelete, albumVM);
                com.landalin.core.utils.BindingUtilsKt.showPdf(this.btnPDF, albumVM);
                com.landalin.core.utils.BindingUtilsKt.notLoadedAlbum(this.ivAlbumDownload, albumVM);
                com.landalin.core.utils.BindingUtilsKt.setPinned(this.ivPinned, albumVM);
                com.landalin.core.utils.BindingUtilsKt.albumShare(this.ivShare, albumVM);
                com.landalin.core.utils.BindingUtilsKt.setScrollListener(this.nsvMarkers, albumVM);
                com.landalin.core.utils.BindingUtilsKt.scrollToPosition(this.nsvMarkers, albumVM);
        }
        // For example, albumAdd true gives btnAdd true while btnDelete, pbAlbum and tvPercent get
        // false; false flips all of them.
        if ((dirtyFlags & 0xa2L) != 0) {
                com.landalin.core.utils.BindingUtilsKt.isAlbumExist(this.btnAdd, albumAddValue);
                com.landalin.core.utils.BindingUtilsKt.isAlbumExist(this.btnDelete, notAlbumAddValue);
                com.landalin.core.utils.BindingUtilsKt.isAlbumExistAlpha(this.ivPinned, albumAddValue);
                com.landalin.core.utils.BindingUtilsKt.isAlbumExist(this.pbAlbum, notAlbumAddValue);
                com.landalin.core.utils.BindingUtilsKt.isAlbumExist(this.tvPercent, notAlbumAddValue);
        }
        // The shimmer view is passed along with the image so setPreview can work on both; it is
        // found by id, not by tag.
        if ((dirtyFlags & 0xc0L) != 0) {
                com.landalin.core.utils.BindingUtilsKt.setPreview(this.ivAlbumPreview, link, this.shimmer);
        }
        // pbAlbumValue stays null when albumVM or its pbAlbum LiveData is null or holds no value,
        // and both adapters receive that null.
        if ((dirtyFlags & 0xa8L) != 0) {
                com.landalin.core.utils.BindingUtilsKt.updateProgress(this.pbAlbum, pbAlbumValue);
                com.landalin.core.utils.BindingUtilsKt.updateProgressTextView(this.tvPercent, pbAlbumValue);
        }
        if ((dirtyFlags & 0xb0L) != 0) {
                // The raw Boolean is passed unboxed-free, so a null value reaches setVisibility as
                // null rather than false.
                com.landalin.core.utils.BindingUtilsKt.setVisibility(this.pbAlbum, albumDownloadValue);
        }
        // The listener never changes, so it is attached only on full invalidation.
        if ((dirtyFlags & 0x80L) != 0) {
            this.tbAlbums.setOnClickListener(mCallback17);
        }
        // For example, a markersCount change sets 0x1, and 0x1 & 0xa1 is nonzero, so only this
        // text and no other view is rebound.
        if ((dirtyFlags & 0xa1L) != 0) {
                com.landalin.core.utils.BindingUtilsKt.setUpMarkersCount(this.tvMarkersCount, albumVMMarkersCountValue);
        }
        if ((dirtyFlags & 0xa4L) != 0) {
                com.landalin.core.utils.BindingUtilsKt.setUpUsersCount(this.tvUsersCount, albumVMUsersCountValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.landalin.albums.AlbumVM albumVM = mAlbumVM;
        // sourceId is not checked because 1 is the only callback id this binding creates.
        boolean albumVMJavaLangObjectNull = false;

        // A null model makes the toolbar click a no-op.
        albumVMJavaLangObjectNull = (albumVM) != (null);
        if (albumVMJavaLangObjectNull) {
            albumVM.onDetailWindowClose();
        }
    }
}
// flag mapping
//   bitPosition 0 = albumVM.markersCount
//   bitPosition 1 = albumVM.albumAdd
//   bitPosition 2 = albumVM.usersCount
//   bitPosition 3 = albumVM.pbAlbum
//   bitPosition 4 = albumVM.albumDownload
//   bitPosition 5 = albumVM
//   bitPosition 6 = link
//   bitPosition 7 = invalidateAll
