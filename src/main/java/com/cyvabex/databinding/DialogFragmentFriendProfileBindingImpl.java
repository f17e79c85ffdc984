/*
 * Builds the friend profile binding from its layout. mapBindings fills a six-slot array, and the
 * private constructor casts slots 1 to 5 into the avatar and four text views. It then tags the
 * root and requests a first bind pass. With no variables, that pass only clears the dirty flag.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cyvabex.R;

/**
 * DialogFragmentFriendProfileBinding built from its layout: slot 0 is the root, the views with ids take slots 1 to 5.
 */
public class DialogFragmentFriendProfileBindingImpl extends DialogFragmentFriendProfileBinding {

    /**
     * Each id maps to the slot its view lands in; the order here must match the casts in the
     * private constructor.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatarView, 1);
        sViewsWithIds.put(R.id.tvName, 2);
        sViewsWithIds.put(R.id.tvNickName, 3);
        sViewsWithIds.put(R.id.tvCyvaBexId, 4);
        sViewsWithIds.put(R.id.tvGroupAlias, 5);
    }

    /**
     * Overwritten with 0x1 by invalidateAll before the constructor returns.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public DialogFragmentFriendProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: root at 0 and the five ids at 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private DialogFragmentFriendProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zenrimex.cyvabex.view.AvatarView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]);
        ((View) bindings[0]).setTag(null);
        // Puts this binding in the root view's binding tag, so a lookup on the root returns this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single flag in this class; any nonzero value means a pass is pending.
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a later frame, not inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Lets executePendingBindings skip the pass once the flag has been cleared.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist in the layout, so any id gets false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass; it updates no views.
            mDirtyFlags = 0;
        }
    }
}
