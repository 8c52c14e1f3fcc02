/*
 * Binds the v_find_markers_initial layout with no variables and no observable fields. The
 * constructor maps the view tree into a six-slot array, casts each slot into the parent's fields
 * and marks the binding dirty. executeBindings then only clears the dirty mask, because there is
 * no expression to evaluate.
 */
package com.landalin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;

public class VFindMarkersInitialBindingImpl extends VFindMarkersInitialBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to array slots for mapBindings. Slot 0 is left for the root, which is why
        // the RelativeLayout is read from bindings[0].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pbMarkers, 1);
        sViewsWithIds.put(R.id.tvPercent, 2);
        sViewsWithIds.put(R.id.tvPointAtImage, 3);
        sViewsWithIds.put(R.id.ivClose, 4);
        sViewsWithIds.put(R.id.cbForever, 5);
    }
    /**
     * Starting at -1, with all bits set, makes hasPendingBindings report true until the first
     * executeBindings has run.
     */
    private long mDirtyFlags = -1L;

    public VFindMarkersInitialBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots hold the root plus the five ids registered in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private VFindMarkersInitialBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (com.github.rahatarmanahmed.cpv.CircularProgressView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.vFind.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit 0x1 and schedules a rebind, which clears it on the next pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
