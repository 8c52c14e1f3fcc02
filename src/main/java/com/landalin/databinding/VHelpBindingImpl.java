/*
 * Connects the v_help views to an InfographicFViewModel. Three LiveData values from the model
 * (adapter, positionClicked and position) are observed and pushed into the pager and the page
 * buttons, and four click callbacks pass taps back to the model. State flows through mDirtyFlags:
 * setInfographicViewModel sets 0x8, LiveData changes routed by onFieldChange set 0x1, 0x2 or 0x4,
 * and invalidateAll sets 0x10. executeBindings takes and clears the mask under the lock and
 * recomputes only the expressions whose bits are set. It re-registers each LiveData under local
 * field id 0, 1 or 2, so later changes come back through onFieldChange.
 */
package com.landalin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class VHelpBindingImpl extends VHelpBinding implements com.landalin.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, mapBindings fills the slots from the views' binding tags, and the
        // constructor clears those tags afterwards.
        sViewsWithIds = null;
    }
    /**
     * Bit layout: 0x1 is the adapter LiveData, 0x2 positionClicked, 0x4 position, 0x8 the model
     * variable and 0x10 a full invalidation. Starting at -1 keeps hasPendingBindings true before
     * the first pass.
     */
    private long mDirtyFlags = -1L;
    /**
     * Each listener carries a source id from 1 to 4 and calls back into _internalCallbackOnClick
     * on this object. They are created once so that executeBindings can attach the same instances.
     */
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback5;

    public VHelpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots match the six views: the root, the pager, three buttons and the text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private VHelpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is 0 root, 1 pager, 2 portal button, 3 hint button, 4 error button and 5
        // close text. That is why the arguments are not in ascending slot order.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.viewpager2.widget.ViewPager2) bindings[1]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        this.helpLayout.setTag(null);
        this.helpViewPager.setTag(null);
        this.ibError.setTag(null);
        this.ibHint.setTag(null);
        this.ibPortal.setTag(null);
        this.tvCloseInfo.setTag(null);
        setRootTag(root);
        // Source ids are 1 portal, 2 hint, 3 error and 4 close; _internalCallbackOnClick switches
        // on these numbers.
        mCallback8 = new com.landalin.generated.callback.OnClickListener(this, 4);
        mCallback6 = new com.landalin.generated.callback.OnClickListener(this, 2);
        mCallback7 = new com.landalin.generated.callback.OnClickListener(this, 3);
        mCallback5 = new com.landalin.generated.callback.OnClickListener(this, 1);
        // Runs after the listeners exist, so the first executeBindings, with 0x10 set, has real
        // instances to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask rather than ORing into it. 0x10 alone passes every test in
                // executeBindings (0x1f, 0x19, 0x1a, 0x1c and 0x10), so every expression is
                // recomputed.
                mDirtyFlags = 0x10L;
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
        boolean variableSet = true;
        // 6 is the id of the infographicViewModel variable. Any other id leaves the binding
        // unchanged and returns false.
        if (6 == variableId) {
            setInfographicViewModel((com.landalin.core.viewmodel.InfographicFViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfographicViewModel(@Nullable com.landalin.core.viewmodel.InfographicFViewModel InfographicViewModel) {
        this.mInfographicViewModel = InfographicViewModel;
        synchronized(this) {
            // Bit 0x8 is part of the 0x19, 0x1a and 0x1c masks. A new model therefore refreshes
            // the adapter, the clicked position and the page buttons, but does not reattach the
            // listeners.
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers of this binding that property 6 changed, then schedules a rebind.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id that was passed to updateLiveDataRegistration: 0 for adapter, 1
        // for positionClicked and 2 for position. Returning true lets the base class schedule a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeInfographicViewModelAdapter((androidx.lifecycle.LiveData<kotlin.Pair<com.landalin.core.adapters.HelpFragmentAdapter, java.lang.Integer>>) object, fieldId);
            case 1 :
                return onChangeInfographicViewModelPositionClicked((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeInfographicViewModelPosition((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInfographicViewModelAdapter(androidx.lifecycle.LiveData<kotlin.Pair<com.landalin.core.adapters.HelpFragmentAdapter, java.lang.Integer>> InfographicViewModelAdapter, int fieldId) {
        // fieldId 0 is the notice that the LiveData value itself changed; any other id sets no bit
        // and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInfographicViewModelPositionClicked(androidx.lifecycle.LiveData<java.lang.Integer> InfographicViewModelPositionClicked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInfographicViewModelPosition(androidx.lifecycle.LiveData<java.lang.Integer> InfographicViewModelPosition, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the mask under the lock means changes that arrive while the views
        // are being updated set fresh bits and lead to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean infographicViewModelPositionErrorPageJavaLangObjectNull = false;
        boolean infographicViewModelPositionPortalPageJavaLangObjectNull = false;
        com.landalin.core.viewmodel.InfographicFViewModel infographicViewModel = mInfographicViewModel;
        boolean infographicViewModelPositionHitPageJavaLangObjectNull = false;
        kotlin.Pair infographicViewModelAdapterGetValue = null;
        int infographicViewModelPositionClickedGetValue = 0;

        // 0x1f is the union of all five bits. When none is set, the model is not read and the
        // locals keep their defaults.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Example: after setInfographicViewModel the mask is 0x8, and 0x8 & 0x19 = 0x8, so
            // this block runs. A lone 0x2 from positionClicked gives 0x2 & 0x19 = 0, so the
            // adapter is not re-read.
            if ((dirtyFlags & 0x19L) != 0) {
                    // read infographicViewModel.adapter
                    androidx.lifecycle.LiveData<kotlin.Pair<com.landalin.core.adapters.HelpFragmentAdapter, java.lang.Integer>> infographicViewModelAdapter = null;
                    if (infographicViewModel != null) {
                        infographicViewModelAdapter = infographicViewModel.getAdapter();
                    }
                    // Registers the current LiveData, or null, under id 0, replacing the earlier
                    // registration so that a replaced model no longer feeds updates.
                    updateLiveDataRegistration(0, infographicViewModelAdapter);


                    if (infographicViewModelAdapter != null) {
                        // read infographicViewModel.adapter.getValue()
                        infographicViewModelAdapterGetValue = infographicViewModelAdapter.getValue();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    // read infographicViewModel.positionClicked
                    androidx.lifecycle.LiveData<java.lang.Integer> infographicViewModelPositionClicked = null;
                    if (infographicViewModel != null) {
                        infographicViewModelPositionClicked = infographicViewModel.getPositionClicked();
                    }
                    updateLiveDataRegistration(1, infographicViewModelPositionClicked);


                    java.lang.Integer infographicViewModelPositionClickedValue = null;
                    if (infographicViewModelPositionClicked != null) {
                        // read infographicViewModel.positionClicked.getValue()
                        infographicViewModelPositionClickedValue = infographicViewModelPositionClicked.getValue();
                    }
                    // safeUnbox turns a null Integer into 0, so a missing model or an unset value
                    // selects page 0.
                    infographicViewModelPositionClickedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(infographicViewModelPositionClickedValue);
            }
            // A null position unboxes to 0, so then only the portal flag is true. A value of 1
            // sets only the hint flag, 2 sets only the error flag, and any other number leaves all
            // three false.
            if ((dirtyFlags & 0x1cL) != 0) {

                    // read infographicViewModel.position
                    androidx.lifecycle.LiveData<java.lang.Integer> infographicViewModelPosition = null;
                    if (infographicViewModel != null) {
                        infographicViewModelPosition = infographicViewModel.getPosition();
                    }
                    updateLiveDataRegistration(2, infographicViewModelPosition);


                    java.lang.Integer infographicViewModelPositionGetValue = null;
                    if (infographicViewModelPosition != null) {
                        // read infographicViewModel.position.getValue()
                        infographicViewModelPositionGetValue = infographicViewModelPosition.getValue();
                    }
                    // read infographicViewModel.position.getValue() == 2
                    infographicViewModelPositionErrorPageJavaLangObjectNull = (androidx.databinding.ViewDataBinding.safeUnbox(infographicViewModelPositionGetValue) == 2);
                    // read infographicViewModel.position.getValue() == 0
                    infographicViewModelPositionPortalPageJavaLangObjectNull = (androidx.databinding.ViewDataBinding.safeUnbox(infographicViewModelPositionGetValue) == 0);
                    // read infographicViewModel.position.getValue() == 1
                    infographicViewModelPositionHitPageJavaLangObjectNull = (androidx.databinding.ViewDataBinding.safeUnbox(infographicViewModelPositionGetValue) == 1);
            }
        }
        // This mask is a subset of 0x1f, so whenever it matches, the adapter pair was already read
        // in the block above.
        if ((dirtyFlags & 0x19L) != 0) {

            // Hands the Pair, which may be null, to BindingUtilsKt.setAdapter for the pager.
            com.landalin.core.utils.BindingUtilsKt.setAdapter(this.helpViewPager, infographicViewModelAdapterGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            com.landalin.core.utils.BindingUtilsKt.setCurrent(this.helpViewPager, infographicViewModelPositionClickedGetValue);
        }
        // Only a full invalidation attaches the listeners. Since the callbacks read
        // mInfographicViewModel at click time, a model swap needs no reattachment.
        if ((dirtyFlags & 0x10L) != 0) {

            this.ibError.setOnClickListener(mCallback7);
            this.ibHint.setOnClickListener(mCallback6);
            this.ibPortal.setOnClickListener(mCallback5);
            this.tvCloseInfo.setOnClickListener(mCallback8);
        }
        // The three flags come from a single position value, so at most one button receives true.
        if ((dirtyFlags & 0x1cL) != 0) {

            com.landalin.core.utils.BindingUtilsKt.setPageView(this.ibError, infographicViewModelPositionErrorPageJavaLangObjectNull);
            com.landalin.core.utils.BindingUtilsKt.setPageView(this.ibHint, infographicViewModelPositionHitPageJavaLangObjectNull);
            com.landalin.core.utils.BindingUtilsKt.setPageView(this.ibPortal, infographicViewModelPositionPortalPageJavaLangObjectNull);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads the field at click time, so a tap before any model is set, or after it is cleared,
        // does nothing.
        com.landalin.core.viewmodel.InfographicFViewModel infographicViewModel = mInfographicViewModel;
        // infographicViewModel != null
        boolean infographicViewModelJavaLangObjectNull = false;



        // Ids 1 to 3 move the pager to pages 0, 1 and 2, matching the position values tested in
        // executeBindings. Id 4 calls close().
        switch(sourceId) {
            case 1: {
                // infographicViewModel != null
                infographicViewModelJavaLangObjectNull = (infographicViewModel) != (null);
                if (infographicViewModelJavaLangObjectNull) {




                    infographicViewModel.setPagerToPosition(0);
                }
                break;
            }
            case 2: {
                // infographicViewModel != null
                infographicViewModelJavaLangObjectNull = (infographicViewModel) != (null);
                if (infographicViewModelJavaLangObjectNull) {




                    infographicViewModel.setPagerToPosition(1);
                }
                break;
            }
            case 3: {
                // infographicViewModel != null
                infographicViewModelJavaLangObjectNull = (infographicViewModel) != (null);
                if (infographicViewModelJavaLangObjectNull) {




                    infographicViewModel.setPagerToPosition(2);
                }
                break;
            }
            case 4: {
                // infographicViewModel != null
                infographicViewModelJavaLangObjectNull = (infographicViewModel) != (null);
                if (infographicViewModelJavaLangObjectNull) {




                    infographicViewModel.close();
                }
                break;
            }
        }
    }
}
