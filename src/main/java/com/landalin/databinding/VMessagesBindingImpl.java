/*
 * Concrete binding for v_messages that treats the two included layouts as child bindings and keeps
 * their rebinding in step with its own. mapBindings fills a three-slot array from the root, and
 * the constructor casts the slots into the parent's fields, registers the children and marks
 * everything dirty. State lives in mDirtyFlags, a bit set accessed under synchronized(this): 0x1
 * and 0x2 track the land and port children, and 0x4 marks a full invalidation. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each act on this object and then on
 * both children.
 */
package com.landalin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalin.BR;

public class VMessagesBindingImpl extends VMessagesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // setIncludes(0, ...) records that the view in slot 0 contains the two includes, placed in
        // slots 1 and 2 in the same order as the layout names and layout ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"v_messages_land", "v_messages_port"},
            new int[] {1, 2},
            new int[] {com.landalin.R.layout.v_messages_land,
                com.landalin.R.layout.v_messages_port});
        // No view ids are looked up, so only the root slot and the two include slots get filled.
        sViewsWithIds = null;
    }

    public VMessagesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 must match the IncludedLayouts size, because the private constructor reads
        // bindings[0] through bindings[2].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private VMessagesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count, matching the field ids 0 and 1 handled in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.RelativeLayout) bindings[0]
            , (com.landalin.databinding.VMessagesLandBinding) bindings[1]
            , (com.landalin.databinding.VMessagesPortBinding) bindings[2]
            );
        this.vMessages.setTag(null);
        // Both children are registered before invalidateAll runs, because invalidateAll and
        // hasPendingBindings dereference them.
        setContainedBinding(this.vMessagesLand);
        setContainedBinding(this.vMessagesPort);
        setRootTag(root);
        // The instance field initializer has already run after super() returned, so mDirtyFlags
        // goes from all bits set to 0x4 here, and a first rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces the flags rather than ORing into them: pending child
                // bits 0x1 and 0x2 are dropped, and the children are invalidated directly on the
                // next lines.
                mDirtyFlags = 0x4L;
        }
        vMessagesLand.invalidateAll();
        vMessagesPort.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit makes this binding pending; otherwise it is still pending if either
            // child is, checking land first and then port.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (vMessagesLand.hasPendingBindings()) {
            return true;
        }
        if (vMessagesPort.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both children receive the same owner as this binding, so all three stay on one
        // lifecycle.
        vMessagesLand.setLifecycleOwner(lifecycleOwner);
        vMessagesPort.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 goes to the land child and id 1 to the port child, matching flag bits 0x1 and 0x2;
        // any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVMessagesLand((com.landalin.databinding.VMessagesLandBinding) object, fieldId);
            case 1 :
                return onChangeVMessagesPort((com.landalin.databinding.VMessagesPortBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVMessagesLand(com.landalin.databinding.VMessagesLandBinding VMessagesLand, int fieldId) {
        // Only a BR._all notification marks the child dirty; any other fieldId returns false and
        // leaves the flags untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVMessagesPort(com.landalin.databinding.VMessagesPortBinding VMessagesPort, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Example: flags of 0x1 after a land change become 0x3 after a port change,
                    // and hasPendingBindings then returns true.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run, so a change raised while they bind sets a
            // new bit that survives this pass.
            mDirtyFlags = 0;
        }
        // Each child is handed to executeBindingsOn in turn, land before port.
        executeBindingsOn(vMessagesLand);
        executeBindingsOn(vMessagesPort);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is declared, so nothing is stored, yet every id and value is answered with
        // true.
        return true;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vMessagesLand
        flag 1 (0x2L): vMessagesPort
        flag 2 (0x4L): null
    flag mapping end*/
}
