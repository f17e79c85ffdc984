/*
 * Builds the chat row binding for a kid's friend request. mapBindings fills eight slots from the
 * static id map, and the private constructor casts slots 1 to 7 in the order the base class
 * expects. It then clears the root's layout tag, stores the binding on the root and marks it
 * dirty. The row has no variables or observed fields, so its only state is mDirtyFlags, set, read
 * and cleared under the object's lock.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cyvabex.R;

/**
 * RowItemMessageKidsFriendControlBinding built from its layout: slot 0 is the root, slot 1 avatar_view, slot 2 tv_message, slot 3 tv_alias, slot 4 tv_number, slot 5 tv_deny_button, slot 6 tv_approve_button, slot 7 tv_result. The layout binds no
 * variables.
 */
public class RowItemMessageKidsFriendControlBindingImpl extends RowItemMessageKidsFriendControlBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The slots must match the casts below. For example, tv_deny_button goes to slot 5 and
        // becomes tvDenyButton. All six mapped views after the avatar are TextViews, so a wrong
        // number here would silently swap fields such as the deny and approve buttons.
        sViewsWithIds.put(R.id.avatar_view, 1);
        sViewsWithIds.put(R.id.tv_message, 2);
        sViewsWithIds.put(R.id.tv_alias, 3);
        sViewsWithIds.put(R.id.tv_number, 4);
        sViewsWithIds.put(R.id.tv_deny_button, 5);
        sViewsWithIds.put(R.id.tv_approve_button, 6);
        sViewsWithIds.put(R.id.tv_result, 7);
    }

    /**
     * Every bit is set until the constructor's invalidateAll leaves only 0x1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public RowItemMessageKidsFriendControlBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 8 holds the root plus the seven mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private RowItemMessageKidsFriendControlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zenrimex.cyvabex.view.AvatarView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root after the root's layout tag was cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the row's single dirty bit, then asks the base class to schedule
            // executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id because no variables exist.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no fields are observed, so nothing marks the row dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so clearing the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
}
