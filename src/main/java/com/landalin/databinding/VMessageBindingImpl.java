/*
 * Shows a Message's text and date string in two text views. setMessage stores the message, sets
 * bit 0x1 and requests a rebind. executeBindings reads getText and getDateString when the message
 * or invalidate bit is set, and pushes both. The Message itself is not observed, so a change
 * inside an existing Message shows only after setMessage or invalidateAll.
 */
package com.landalin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class VMessageBindingImpl extends VMessageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no id map, all three views are found through their tags, which the constructor then
        // clears.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public VMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private VMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // tvDate is index 2 and tvText index 1, matching the superclass parameter order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDate.setTag(null);
        this.tvText.setTag(null);
        setRootTag(root);
        // This sets bit 0x2, which the 0x3 masks accept, so both views are written once even
        // before any message is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
        // Only id 11 is accepted; other ids return false.
        if (11 == variableId) {
            setMessage((com.landalin.common.models.scripts.Message) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessage(@Nullable com.landalin.common.models.scripts.Message Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Empty because the local field count is 0.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Bits are copied and zeroed together under the lock, so a setMessage that runs after
            // this point marks the next pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // message.text
        java.lang.String messageText = null;
        // message.dateString
        java.lang.String messageDateString = null;
        // message
        com.landalin.common.models.scripts.Message message = mMessage;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null message leaves both strings null, and null is then passed to both setText
                // calls.
                if (message != null) {
                    // read message.text
                    messageText = message.getText();
                    // read message.dateString
                    messageDateString = message.getDateString();
                }
        }
        // The write uses the same 0x3 mask as the read, so the views are never overwritten with
        // the default null locals.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, messageDateString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvText, messageText);
        }
    }
    /**
     * Every bit starts set, so hasPendingBindings is true before the first executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): null
    flag mapping end*/
}
