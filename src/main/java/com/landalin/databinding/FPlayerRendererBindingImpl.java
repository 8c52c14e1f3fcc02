/*
 * Implements the f_player_renderer binding: construction maps the layout's id'd views into a slot
 * array, passes the typed views up to the parent, keeps the root AppBarLayout in a private field,
 * tags the root and schedules a first rebind. Pending work is a dirty-flag long guarded by the
 * instance lock; invalidateAll sets it, hasPendingBindings tests it and executeBindings clears it
 * without touching any view, as no expressions are bound. The viewModel variable is accepted
 * through setVariable and setViewModel and only stored.
 */
package com.landalin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;

public class FPlayerRendererBindingImpl extends FPlayerRendererBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to a slot in the array from mapBindings, with slot 0 kept for the root. For
        // example R.id.centerBtn maps to 7, so bindings[7] is cast to ImageView and passed as
        // centerBtn.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tbPreview, 1);
        sViewsWithIds.put(R.id.glParent, 2);
        sViewsWithIds.put(R.id.playerGlSurfaceView, 3);
        sViewsWithIds.put(R.id.restartBtn, 4);
        sViewsWithIds.put(R.id.zMinesBtn, 5);
        sViewsWithIds.put(R.id.zPlusBtn, 6);
        sViewsWithIds.put(R.id.centerBtn, 7);
        sViewsWithIds.put(R.id.yPlusBtn, 8);
        sViewsWithIds.put(R.id.yMinesBtn, 9);
    }
    // views
    @NonNull
    private final com.google.android.material.appbar.AppBarLayout mboundView0;

    public FPlayerRendererBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root plus the nine mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FPlayerRendererBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are chosen by id, not by position, e.g. yMinesBtn comes from bindings[9] and
        // yPlusBtn from bindings[8], matching the table above; an index changed there must change
        // here too.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.opengl.GLSurfaceView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            );
        // The root gets its own field here because the parent class exposes no reference to it.
        this.mboundView0 = (com.google.android.material.appbar.AppBarLayout) bindings[0];
        // Clears the root's layout tag now that mapping is done; setRootTag then stores this
        // binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the one flag in use; the next executeBindings resets it to 0, and until
                // then hasPendingBindings reports true.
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
        // Only id 14 is recognised; other ids return false, and a value that is not a
        // MarkerDetailFViewModel makes the cast throw ClassCastException.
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
        // Stores the reference without requesting a rebind; executeBindings reads nothing from it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing observable is registered, so no change ever triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The reset runs under the same lock as invalidateAll, so an invalidateAll that comes
            // after it leaves 0x2 set and the binding still reports pending work.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
