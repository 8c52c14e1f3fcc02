/*
 * Concrete binding for v_popup_smiles that only locates views and keeps a single dirty bit, since
 * it has no variables or observed fields. The id table assigns slots 1–6, mapBindings builds a
 * seven-slot array from the root, and the constructor casts the slots into the parent's fields.
 * mDirtyFlags, accessed under synchronized(this), becomes 0x1 in invalidateAll and 0 in
 * executeBindings, and hasPendingBindings reports true exactly when it is non-zero.
 */
package com.landalin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;

public class VPopupSmilesBindingImpl extends VPopupSmilesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots follow the layout's own view order, not field order: the center button is 2, the
        // left is 3, the close button is 4 and the right is 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.popup_smiles, 1);
        sViewsWithIds.put(R.id.btnSmileCenter, 2);
        sViewsWithIds.put(R.id.btnSmileLeft, 3);
        sViewsWithIds.put(R.id.ibtnClosePopupSmiles, 4);
        sViewsWithIds.put(R.id.btnSmileRight, 5);
        sViewsWithIds.put(R.id.tvTitlePopupSmiles, 6);
    }

    public VPopupSmilesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: slot 0 without an id, plus the six entries above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private VPopupSmilesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast out of order to fit the parent's alphabetical parameters; for example,
        // bindings[5] is the right button and bindings[4] is the close button.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // vPopup comes from slot 0; its tag is cleared before setRootTag tags the root.
        this.vPopup.setTag(null);
        setRootTag(root);
        // After the field initializer has set every bit, this call leaves exactly 0x1 and requests
        // a rebind.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The only work of a pass is to zero the flag, because nothing is bound to
            // expressions.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable exists; the value is discarded, and true is returned for any id.
        return true;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
