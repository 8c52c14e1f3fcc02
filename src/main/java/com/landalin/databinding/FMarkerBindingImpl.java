/*
 * Implements the f_marker binding: construction maps the layout's id'd views into a slot array,
 * passes the typed views up to the parent, tags the root and schedules a first rebind. Pending
 * work is a dirty-flag long guarded by the instance lock, which invalidateAll sets,
 * hasPendingBindings tests and executeBindings clears. No expressions are bound, so
 * executeBindings changes no view.
 */
package com.landalin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;

public class FMarkerBindingImpl extends FMarkerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array mapBindings returns; slot 0 is the layout
        // root, so ids start at 1. For example R.id.lvpMarkers lands in bindings[2], which the
        // private constructor casts to ViewPager2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tbAlbums, 1);
        sViewsWithIds.put(R.id.lvpMarkers, 2);
        sViewsWithIds.put(R.id.showContentBtn, 3);
        sViewsWithIds.put(R.id.loadingF, 4);
    }

    public FMarkerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the array size: the root plus the four ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FMarkerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[0]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[4]
            , (androidx.viewpager2.widget.ViewPager2) bindings[2]
            , (android.widget.Button) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        // Clears the root's layout tag once mapping is done; setRootTag then records this binding
        // on the root view.
        this.appBar.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so a first executeBindings pass follows construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only flag this binding sets; any nonzero value makes
                // hasPendingBindings return true until executeBindings resets it to 0.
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
        // Returns true only for the viewModel id; any other id returns false so the caller can
        // tell the variable is not in this layout, and a value of the wrong type makes the cast
        // throw ClassCastException.
        boolean variableSet = true;
        // binding variable id of viewModel
        if (14 == variableId) {
            setViewModel((com.landalin.core.viewmodel.MarkerDetailFViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.landalin.core.viewmodel.MarkerDetailFViewModel ViewModel) {
        // Only the field is written and no rebind is requested; executeBindings reads nothing from
        // it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is registered and no change ever needs
        // handling.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the lock is the whole pass, since there is no bound value
            // to push into the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
