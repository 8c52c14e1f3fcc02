/*
 * Wires the views of the d_rate layout into DRateBinding. The public constructor collects the
 * views by id into a nine-slot array through mapBindings, and the private constructor casts each
 * slot to the type DRateBinding expects. There is one dirty bit: invalidateAll sets it and
 * executeBindings clears it under the instance lock, while hasPendingBindings reports whether it
 * is still set. No view is written during binding, so a rebind only resets the flag.
 */
package com.landalin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landalin.R;

public class DRateBindingImpl extends DRateBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 8 follow the order in which ids are added here. Slot 0 is the root, which is
        // why mapBindings is asked for 9 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.btnYes, 2);
        sViewsWithIds.put(R.id.vSecond, 3);
        sViewsWithIds.put(R.id.btnNo, 4);
        sViewsWithIds.put(R.id.vThird, 5);
        sViewsWithIds.put(R.id.btnLater, 6);
        sViewsWithIds.put(R.id.vFourth, 7);
        sViewsWithIds.put(R.id.btnNotNotify, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public DRateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DRateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are reordered from slot order to the superclass's parameter order. btnLater
        // comes first but sits in slot 6, btnNo in slot 4, btnNotNotify in 8 and btnYes in 2.
        super(bindingComponent, root, 0
            , (com.landalin.core.components.ActiveButton) bindings[6]
            , (com.landalin.core.components.ActiveButton) bindings[4]
            , (com.landalin.core.components.ActiveButton) bindings[8]
            , (com.landalin.core.components.ActiveButton) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[5]
            );
        // The root RelativeLayout in slot 0 has its tag cleared before setRootTag records this
        // binding on it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that invalidateAll and executeBindings use to write
        // it.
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting the flag to zero is all executeBindings does, because no variables or
        // expressions are tracked.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
