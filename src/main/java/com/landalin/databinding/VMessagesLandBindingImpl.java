/*
 * Concrete binding for v_messages_land with no variables and no observed fields, so its work is
 * limited to locating views and tracking a single dirty bit. A static table maps six view ids to
 * slots 1–6, and mapBindings fills a seven-slot array from the root view. The constructor casts
 * each slot into the parent's fields. mDirtyFlags, accessed under synchronized(this), is set to
 * 0x1 by invalidateAll and cleared by executeBindings, and hasPendingBindings reports whether it
 * is non-zero.
 */
package com.landalin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalin.R;

public class VMessagesLandBindingImpl extends VMessagesLandBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Values are indexes into the array returned by mapBindings; slot 0 has no id entry and
        // ends up in rl.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.messages, 1);
        sViewsWithIds.put(R.id.ibtnCloseMessagesLand, 2);
        sViewsWithIds.put(R.id.tvTitleMessagesLand, 3);
        sViewsWithIds.put(R.id.btnWriteMessagesLand, 4);
        sViewsWithIds.put(R.id.btnCancelLand, 5);
        sViewsWithIds.put(R.id.rvMessagesLand, 6);
    }

    public VMessagesLandBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array length: slot 0 plus the six id slots from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private VMessagesLandBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange returns
        // false.
        super(bindingComponent, root, 0
            , (com.landalin.core.components.ActiveButton) bindings[5]
            , (com.landalin.core.components.ActiveButton) bindings[4]
            , (android.widget.ImageButton) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tag on the slot 0 view before setRootTag tags the root.
        this.rl.setTag(null);
        setRootTag(root);
        // Field initializers run after super() returns, so mDirtyFlags goes from 0 to all bits set
        // and then to 0x1 here.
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
                // Only one bit exists, so any non-zero value, including the initial all-bits
                // value, counts as pending.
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
            // Clearing the flags is the whole pass, because there are no expressions to evaluate;
            // hasPendingBindings stays false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored; true is returned for any id.
        return true;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
