/*
 * Binds an album card layout to an AlbumVM, a preview link and a click listener, keeping the
 * card's views in step with six LiveData values read from the view model. Setters and LiveData
 * callbacks never touch views; they only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits under the object lock. It re-reads only the
 * LiveData whose own bit, the albumVM bit 0x40 or the full-refresh bit 0x200 is set, re-registers
 * observers on them, and passes the values to views through BindingUtilsKt adapters.
 */
package com.landalin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landalin.R;

/**
 * Fills the view fields of VAlbumCardBinding from the mapped view array, and routes every update
 * through mDirtyFlags and executeBindings.
 */
public class VAlbumCardBindingImpl extends VAlbumCardBinding  {

    /**
     * There are no included sub-layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the resource ids of views that carry no binding expression to their slots in the
     * bindings array. Slots 11 to 14 are filled this way, and mapBindings locates slots 0 to 10
     * itself.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.shimmer, 11);
        sViewsWithIds.put(R.id.guideline, 12);
        sViewsWithIds.put(R.id.ivIconMarkers, 13);
        sViewsWithIds.put(R.id.ivIconUsers, 14);
    }

    /**
     * mapBindings walks the view tree once and returns a 15-slot array whose indices the private
     * constructor casts below.
     */
    public VAlbumCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private VAlbumCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of LiveData observer slots, matching localFieldId 0 to 5 in
        // onFieldChange and in the updateLiveDataRegistration calls. The casts must follow the
        // superclass parameter order: for example, slot 12 is the Guideline and slot 0 is the root
        // ConstraintLayout.
        super(bindingComponent, root, 6
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (com.github.rahatarmanahmed.cpv.CircularProgressView) bindings[3]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the tag that each bound view carried for mapping, now that the references are
        // held in fields.
        this.ivAddAlbum.setTag(null);
        this.ivAlbumDownload.setTag(null);
        this.ivAlbumPreview.setTag(null);
        this.ivPinned.setTag(null);
        this.ivShare.setTag(null);
        this.pbAlbum.setTag(null);
        this.surface.setTag(null);
        this.tvAlbumTitle.setTag(null);
        this.tvMarkersCount.setTag(null);
        this.tvPercent.setTag(null);
        this.tvUsersCount.setTag(null);
        // Marks the root as belonging to this binding; invalidateAll then queues the first full
        // bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is flag 9, which every mask in executeBindings includes, so the next pass
                // re-reads everything. Overwriting the lower bits loses nothing, because they are
                // covered.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from invalidateAll, a setter or a LiveData callback, means
            // executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable ids 1, 8 and 4 route to the three setters. Any other id returns false and
        // changes nothing. A value of the wrong type makes the cast throw ClassCastException.
        boolean variableSet = true;
        if (1 == variableId) {
            setAlbumVM((com.landalin.albums.AlbumVM) variable);
        }
        else if (8 == variableId) {
            setLink((java.lang.String) variable);
        }
        else if (4 == variableId) {
            setClickListener((com.landalin.core.view.window.albums.OnAlbumItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAlbumVM(@Nullable com.landalin.albums.AlbumVM AlbumVM) {
        this.mAlbumVM = AlbumVM;
        // The field is written before the bit is set, so a pass that sees 0x40 reads the new view
        // model. 0x40 is in every LiveData mask, so a new AlbumVM re-reads all six LiveData and
        // moves each observer to the new instance.
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Notifies listeners that variable 1 changed; requestRebind schedules executeBindings
        // rather than running it here.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setLink(@Nullable java.lang.String Link) {
        this.mLink = Link;
        synchronized(this) {
            // Bit 0x80 appears only in the 0x280 mask, so a new link re-runs setPreview alone and
            // skips every LiveData read.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable com.landalin.core.view.window.albums.OnAlbumItemClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // For 0x100 alone, the outer 0x37f check passes but no inner LiveData mask matches, so
            // only handleOnClick in the 0x340 block re-runs.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings. Each
        // case casts to the LiveData type registered in that slot, so the slot numbers here and
        // there must stay in step.
        switch (localFieldId) {
            case 0 :
                return onChangeAlbumVMMarkersCount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeAlbumVMAlbumAdd((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeAlbumVMTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeAlbumVMUsersCount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeAlbumVMPbAlbum((androidx.lifecycle.LiveData<java.lang.Float>) object, fieldId);
            case 5 :
                return onChangeAlbumVMAlbumDownload((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        // Unknown slots report no change, so no rebind is requested.
        return false;
    }
    private boolean onChangeAlbumVMMarkersCount(androidx.lifecycle.LiveData<java.lang.String> AlbumVMMarkersCount, int fieldId) {
        // Only fieldId 0 counts as a value change. It sets bit 0x1, which only the 0x241 blocks
        // check, so the pass re-reads markersCount and updates tvMarkersCount alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAlbumVMAlbumAdd(androidx.lifecycle.LiveData<java.lang.Boolean> AlbumVMAlbumAdd, int fieldId) {
        // Bit 0x2 drives the 0x242 blocks, which re-read albumAdd and re-apply isAlbumExist to
        // five views.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAlbumVMTitle(androidx.lifecycle.LiveData<java.lang.String> AlbumVMTitle, int fieldId) {
        // Bit 0x4 re-reads only the title and updates tvAlbumTitle.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAlbumVMUsersCount(androidx.lifecycle.LiveData<java.lang.String> AlbumVMUsersCount, int fieldId) {
        // Bit 0x8 re-reads only usersCount and updates tvUsersCount.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAlbumVMPbAlbum(androidx.lifecycle.LiveData<java.lang.Float> AlbumVMPbAlbum, int fieldId) {
        // Bit 0x10 re-reads pbAlbum once and feeds both the progress view and tvPercent.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAlbumVMAlbumDownload(androidx.lifecycle.LiveData<java.lang.Boolean> AlbumVMAlbumDownload, int fieldId) {
        // Bit 0x20 re-runs only setVisibility on pbAlbum.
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
        long dirtyFlags = 0;
        // Flags are copied and zeroed in one locked step. A change that arrives while views are
        // being updated then sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals, so every block in this pass sees the same variables
        // even if a setter runs meanwhile. Locals start null or false, so a null albumVM passes
        // null values and false flags to the adapters.
        androidx.lifecycle.LiveData<java.lang.String> albumVMMarkersCount = null;
        java.lang.String albumVMMarkersCountGetValue = null;
        com.landalin.core.view.window.albums.OnAlbumItemClickListener clickListener = mClickListener;
        androidx.lifecycle.LiveData<java.lang.String> albumVMTitle = null;
        androidx.lifecycle.LiveData<java.lang.Float> albumVMPbAlbum = null;
        com.landalin.albums.AlbumVM albumVM = mAlbumVM;
        java.lang.Float albumVMPbAlbumGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> albumVMAlbumAdd = null;
        java.lang.String albumVMUsersCountGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> albumVMAlbumDownload = null;
        java.lang.Boolean albumVMAlbumAddGetValue = null;
        boolean boolean_isAlbumAdded = false;
        androidx.lifecycle.LiveData<java.lang.String> albumVMUsersCount = null;
        java.lang.Boolean albumVMAlbumDownloadGetValue = null;
        java.lang.String link = mLink;
        java.lang.String albumVMTitleGetValue = null;
        boolean boolean_isAlbumAdded1 = false;

        // 0x37f covers bits 0 to 6, 8 and 9 but not the link bit 0x80, so a change of link alone
        // skips all LiveData reads.
        if ((dirtyFlags & 0x37fL) != 0) {


            if ((dirtyFlags & 0x241L) != 0) {

                    // With a null albumVM the LiveData local stays null, and a null string reaches
                    // setUpMarkersCount.
                    if (albumVM != null) {
                        // read albumVM.markersCount
                        albumVMMarkersCount = albumVM.getMarkersCount();
                    }
                // Re-registers slot 0 on the current LiveData so that later value changes reach
                // onFieldChange; passing null drops the earlier observer in that slot.
                updateLiveDataRegistration(0, albumVMMarkersCount);


                if (albumVMMarkersCount != null) {
                    // read albumVM.markersCount.getValue()
                    albumVMMarkersCountGetValue = albumVMMarkersCount.getValue();
                }
            }
            if ((dirtyFlags & 0x242L) != 0) {

                    if (albumVM != null) {
                        // read albumVM.albumAdd
                        albumVMAlbumAdd = albumVM.getAlbumAdd();
                    }
                updateLiveDataRegistration(1, albumVMAlbumAdd);


                // safeUnbox below turns a null value into false. With no albumVM or no value,
                // boolean_isAlbumAdded is false and boolean_isAlbumAdded1 is true, so ivAddAlbum
                // gets false and the other four views get true.
                if (albumVMAlbumAdd != null) {
                    // read albumVM.albumAdd.getValue()
                    albumVMAlbumAddGetValue = albumVMAlbumAdd.getValue();
                }


                // unbox albumVM.albumAdd.getValue()
                boolean_isAlbumAdded = androidx.databinding.ViewDataBinding.safeUnbox(albumVMAlbumAddGetValue);
                // read !albumVM.albumAdd.getValue()
                boolean_isAlbumAdded1 = !boolean_isAlbumAdded;
            }
            if ((dirtyFlags & 0x244L) != 0) {

                    if (albumVM != null) {
                        // read albumVM.title
                        albumVMTitle = albumVM.getTitle();
                    }
                updateLiveDataRegistration(2, albumVMTitle);


                if (albumVMTitle != null) {
                    // read albumVM.title.getValue()
                    albumVMTitleGetValue = albumVMTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x248L) != 0) {

                    if (albumVM != null) {
                        // read albumVM.usersCount
                        albumVMUsersCount = albumVM.getUsersCount();
                    }
                updateLiveDataRegistration(3, albumVMUsersCount);


                if (albumVMUsersCount != null) {
                    // read albumVM.usersCount.getValue()
                    albumVMUsersCountGetValue = albumVMUsersCount.getValue();
                }
            }
            // The Float value may be null and is passed as it is to both progress adapters.
            if ((dirtyFlags & 0x250L) != 0) {

                    if (albumVM != null) {
                        // read albumVM.pbAlbum
                        albumVMPbAlbum = albumVM.getPbAlbum();
                    }
                updateLiveDataRegistration(4, albumVMPbAlbum);


                if (albumVMPbAlbum != null) {
                    // read albumVM.pbAlbum.getValue()
                    albumVMPbAlbumGetValue = albumVMPbAlbum.getValue();
                }
            }
            // The Boolean value may be null and is passed unboxed-free to setVisibility.
            if ((dirtyFlags & 0x260L) != 0) {

                    if (albumVM != null) {
                        // read albumVM.albumDownload
                        albumVMAlbumDownload = albumVM.getAlbumDownload();
                    }
                updateLiveDataRegistration(5, albumVMAlbumDownload);


                if (albumVMAlbumDownload != null) {
                    // read albumVM.albumDownload.getValue()
                    albumVMAlbumDownloadGetValue = albumVMAlbumDownload.getValue();
                }
            }
        }
        // 0x240 means a new AlbumVM or a full refresh. These four adapters take the view model
        // itself rather than a LiveData value, so LiveData changes alone never re-run them.
        if ((dirtyFlags & 0x240L) != 0) {

            com.landalin.core.utils.BindingUtilsKt.addAlbum(this.ivAddAlbum, albumVM);
            com.landalin.core.utils.BindingUtilsKt.notLoadedAlbumCard(this.ivAlbumDownload, albumVM);
            com.landalin.core.utils.BindingUtilsKt.setPinned(this.ivPinned, albumVM);
            com.landalin.core.utils.BindingUtilsKt.albumShare(this.ivShare, albumVM);
        }
        // ivAddAlbum receives the added state and four views receive its inverse, so the two
        // groups always get opposite values in the same pass.
        if ((dirtyFlags & 0x242L) != 0) {

            com.landalin.core.utils.BindingUtilsKt.isAlbumExist(this.ivAddAlbum, boolean_isAlbumAdded);
            com.landalin.core.utils.BindingUtilsKt.isAlbumExist(this.ivPinned, boolean_isAlbumAdded1);
            com.landalin.core.utils.BindingUtilsKt.isAlbumExist(this.ivShare, boolean_isAlbumAdded1);
            com.landalin.core.utils.BindingUtilsKt.isAlbumExist(this.pbAlbum, boolean_isAlbumAdded1);
            com.landalin.core.utils.BindingUtilsKt.isAlbumExist(this.tvPercent, boolean_isAlbumAdded1);
        }
        if ((dirtyFlags & 0x280L) != 0) {

            // The shimmer view is passed along with the preview image; it is not bound to any
            // variable itself.
            com.landalin.core.utils.BindingUtilsKt.setPreview(this.ivAlbumPreview, link, this.shimmer);
        }
        // One read of pbAlbum feeds both the progress view and its percentage text.
        if ((dirtyFlags & 0x250L) != 0) {

            com.landalin.core.utils.BindingUtilsKt.updateProgress(this.pbAlbum, albumVMPbAlbumGetValue);
            com.landalin.core.utils.BindingUtilsKt.updateProgressTextView(this.tvPercent, albumVMPbAlbumGetValue);
        }
        // pbAlbum also receives isAlbumExist in the 0x242 block. When both blocks run in one pass,
        // as on a full refresh or a new AlbumVM, this call comes after that one.
        if ((dirtyFlags & 0x260L) != 0) {

            com.landalin.core.utils.BindingUtilsKt.setVisibility(this.pbAlbum, albumVMAlbumDownloadGetValue);
        }
        // Runs on a new AlbumVM, a new listener or a full refresh; LiveData changes never re-bind
        // the click handler.
        if ((dirtyFlags & 0x340L) != 0) {

            com.landalin.core.utils.BindingUtilsKt.handleOnClick(this.surface, albumVM, clickListener);
        }
        if ((dirtyFlags & 0x244L) != 0) {

            // A null title, from a missing albumVM or an unset value, is passed through as it is.
            com.landalin.core.utils.BindingUtilsKt.setUpAlbumTitle(this.tvAlbumTitle, albumVMTitleGetValue);
        }
        if ((dirtyFlags & 0x241L) != 0) {

            // Receives the string read in the 0x241 block above, or null when albumVM or its value
            // is missing.
            com.landalin.core.utils.BindingUtilsKt.setUpMarkersCount(this.tvMarkersCount, albumVMMarkersCountGetValue);
        }
        if ((dirtyFlags & 0x248L) != 0) {

            // Receives the string read in the 0x248 block above, or null when albumVM or its value
            // is missing.
            com.landalin.core.utils.BindingUtilsKt.setUpUsersCount(this.tvUsersCount, albumVMUsersCountGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): albumVM.markersCount
        flag 1 (0x2L): albumVM.albumAdd
        flag 2 (0x4L): albumVM.title
        flag 3 (0x8L): albumVM.usersCount
        flag 4 (0x10L): albumVM.pbAlbum
        flag 5 (0x20L): albumVM.albumDownload
        flag 6 (0x40L): albumVM
        flag 7 (0x80L): link
        flag 8 (0x100L): clickListener
        flag 9 (0x200L): null
    flag mapping end*/
}
