/*
 * Binds the manage-group layout: the invitation-approval switch, the toolbar and three text views.
 * mapBindings fills six slots from the root and the id map, the constructor casts slots 1 to 5
 * into the base binding's fields in order, and it keeps the root as mboundView0. The only state is
 * mDirtyFlags, set by invalidateAll and cleared by executeBindings under the object's lock.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_manage_group (normally generated): finds its views by id. The layout binds no
 * expressions, so executeBindings only clears the pending flag.
 */
public class ActivityManageGroupBindingImpl extends ActivityManageGroupBinding {

    /**
     * No layouts are included, so mapBindings gets null for them.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 must line up with the casts in the private constructor: SwitchCompat,
        // Toolbar, then three TextViews.
        sViewsWithIds.put(com.cyvabex.R.id.scInvitationApproval, 1);
        sViewsWithIds.put(com.cyvabex.R.id.toolbar, 2);
        sViewsWithIds.put(com.cyvabex.R.id.tvInvitationApprovalContent, 3);
        sViewsWithIds.put(com.cyvabex.R.id.tvInvitationApprovalDescription, 4);
        sViewsWithIds.put(com.cyvabex.R.id.tvTransferOwnership, 5);
    }
    /**
     * The root view, taken from slot 0, which mapBindings always fills with the root.
     */
    @NonNull
    public final LinearLayout mboundView0;

    public ActivityManageGroupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots are the root plus five id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityManageGroupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // The cast throws ClassCastException if the layout's root is not a LinearLayout.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id, but nothing is stored or bound.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, since the local field count is 0, so no change asks
        // for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Declared last, but its initializer still runs right after super() and before the constructor
     * body. So invalidateAll's 0x1 is the value that stays.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
