/*
 * Binds the album list screen to an AlbumsListFViewModel. Its two LiveData fields, isByStorage and
 * placeHolder, are observed through registration slots 0 and 1, and the view model reference and
 * full invalidation get bits 2 and 3 of mDirtyFlags. Setters and change handlers only set bits and
 * request a rebind. executeBindings clears the bits and reapplies only the adapters whose inputs
 * changed.
 */
package com.landalin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;

public class FAlbumsListBindingImpl extends FAlbumsListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Stays null because this layout includes no other bound layouts.
        sIncludes = null;
        // tbAlbums and constraintLayout are found by id and fill slots 3 and 4; the tagged views
        // fill slots 0 to 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tbAlbums, 3);
        sViewsWithIds.put(R.id.constraintLayout, 4);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    public FAlbumsListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 passed to mapBindings is the array size that covers slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FAlbumsListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of LiveData slots observed; tb (slot 0) is the root AppBarLayout.
        super(bindingComponent, root, 2, (android.widget.RelativeLayout) bindings[4], (androidx.recyclerview.widget.RecyclerView) bindings[2], (com.google.android.material.appbar.AppBarLayout) bindings[0], (androidx.appcompat.widget.Toolbar) bindings[3], (android.widget.TextView) bindings[1]
        );
        // Only the three tagged views have tags to clear; the two found by id are left as they
        // are.
        this.rvAlbums.setTag(null);
        this.tb.setTag(null);
        this.tvAlbumsPlaceHolder.setTag(null);
        setRootTag(root);
        // Starts with 0x8 in place of the initial -1, and both masks below contain 0x8, so the
        // first pass reads and applies both values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 2 matches the id passed to notifyPropertyChanged in setAlbumViewModel; any other id
        // returns false.
        if (2 == variableId) {
            setAlbumViewModel((com.landalin.core.viewmodel.AlbumsListFViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAlbumViewModel(@Nullable com.landalin.core.viewmodel.AlbumsListFViewModel AlbumViewModel) {
        this.mAlbumViewModel = AlbumViewModel;
        synchronized(this) {
            // Bit 0x4 is in both masks, so a new model, or null, re-reads both LiveData fields and
            // moves their observers.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is isByStorage and slot 1 is placeHolder, matching the updateLiveDataRegistration
        // calls in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeAlbumViewModelIsByStorage((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeAlbumViewModelPlaceHolder((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAlbumViewModelIsByStorage(androidx.lifecycle.LiveData<java.lang.Boolean> AlbumViewModelIsByStorage, int fieldId) {
        // Only fieldId 0, a change of the LiveData value itself, marks bit 0; other ids return
        // false and cause no rebind.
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
    private boolean onChangeAlbumViewModelPlaceHolder(androidx.lifecycle.LiveData<java.lang.Boolean> AlbumViewModelPlaceHolder, int fieldId) {
        // Sets bit 1, which only the 0xe mask contains.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so a change during binding is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean albumViewModelIsByStorageGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> albumViewModelIsByStorage = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> albumViewModelPlaceHolder = null;
        java.lang.Boolean albumViewModelPlaceHolderGetValue = null;
        com.landalin.core.viewmodel.AlbumsListFViewModel albumViewModel = mAlbumViewModel;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is bits 0, 2 and 3. For example, a placeHolder change sets 0x2, and 0x2 & 0xd is
            // zero, so isByStorage is neither re-read nor re-applied.
            if ((dirtyFlags & 0xdL) != 0) {
                if (albumViewModel != null) {
                    // read albumViewModel.isByStorage
                    albumViewModelIsByStorage = albumViewModel.isByStorage();
                }
                // With a null view model this registers null, which drops the old observer in slot
                // 0.
                updateLiveDataRegistration(0, albumViewModelIsByStorage);

                if (albumViewModelIsByStorage != null) {
                    // read albumViewModel.isByStorage.getValue()
                    albumViewModelIsByStorageGetValue = albumViewModelIsByStorage.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (albumViewModel != null) {
                    // read albumViewModel.placeHolder
                    albumViewModelPlaceHolder = albumViewModel.getPlaceHolder();
                }
                updateLiveDataRegistration(1, albumViewModelPlaceHolder);

                if (albumViewModelPlaceHolder != null) {
                    // read albumViewModel.placeHolder.getValue()
                    albumViewModelPlaceHolderGetValue = albumViewModelPlaceHolder.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
                // The Boolean may be null when the model or its LiveData value is missing, and the
                // adapter receives that null as is.
                com.landalin.core.utils.BindingUtilsKt.isByStorage(this.rvAlbums, albumViewModelIsByStorageGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {
                // Runs when placeHolder, the model or full invalidation is dirty, which is the 0xe
                // mask.
                com.landalin.core.utils.BindingUtilsKt.setVisibility(this.tvAlbumsPlaceHolder, albumViewModelPlaceHolderGetValue);
        }
    }
}
// flag mapping
//   bitPosition 0 = albumViewModel.isByStorage
//   bitPosition 1 = albumViewModel.placeHolder
//   bitPosition 2 = albumViewModel
//   bitPosition 3 = invalidateAll
