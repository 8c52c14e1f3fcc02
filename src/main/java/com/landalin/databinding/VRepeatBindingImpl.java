/*
 * Maps an inflated v_repeat tree onto the fields of VRepeatBinding and records whether a rebind is
 * pending. The static id table gives each child view a slot, and mapBindings fills a five-slot
 * array from it. The private constructor then hands those slots to the parent in the parent's
 * field order. No variable values are stored, so a rebind only clears one dirty flag.
 */
package com.landalin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;

@SuppressWarnings("unchecked")
public class VRepeatBindingImpl extends VRepeatBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is not listed here because it holds the root view, which the constructor passes
        // as vError. Ids 1 to 4 cover the children, so the array needs 5 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btnOK, 1);
        sViewsWithIds.put(R.id.tvTextRepeat, 2);
        sViewsWithIds.put(R.id.btnCancel, 3);
        sViewsWithIds.put(R.id.btnRepeat, 4);
    }

    public VRepeatBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private VRepeatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow VRepeatBinding's parameter order, not slot order: btnCancel is slot 3,
        // btnOK 1, btnRepeat 4, tvTextRepeat 2 and vError 0.
        super(bindingComponent, root, 0
            , (com.landalin.core.components.ActiveButton) bindings[3]
            , (com.landalin.core.components.ActiveButton) bindings[1]
            , (com.landalin.core.components.ActiveButton) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears the tag on the root that mapBindings read to place it in slot 0, before
        // setRootTag marks the root with this binding.
        this.vError.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting bit 0 is enough to make hasPendingBindings true until executeBindings
                // runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. That covers both the starting value of all ones and
            // the 0x1 from invalidateAll; only executeBindings sets the flags back to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
