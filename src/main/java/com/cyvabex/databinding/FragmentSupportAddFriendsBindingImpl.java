/*
 * Builds the add-friends binding from its inflated tree. mapBindings fills seven slots, and slots
 * 1 to 6 are cast to their view types and handed to the parent. The root's plain tag is then
 * cleared, the binding attached to the root, and a rebind requested. No variables are bound, so
 * the only state is the dirty mask, which is read and written under the binding's lock.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cyvabex.R;

/**
 * FragmentSupportAddFriendsBinding built from its layout: slot 0 is the root, the views with ids take slots 1 to 6.
 */
public class FragmentSupportAddFriendsBindingImpl extends FragmentSupportAddFriendsBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Each value is the slot that the view with that id gets. Values must stay unique and
        // below the array size of 7 passed in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.vtvSearch, 2);
        sViewsWithIds.put(R.id.tvMyCyvaBexId, 3);
        sViewsWithIds.put(R.id.cvScanQRCode, 4);
        sViewsWithIds.put(R.id.cvAddFromContact, 5);
        sViewsWithIds.put(R.id.cvInvite, 6);
    }

    /**
     * Overwritten with 0x1 by invalidateAll during construction.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSupportAddFriendsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private FragmentSupportAddFriendsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[6]);
        ((View) bindings[0]).setTag(null);
        // Runs after the root's own tag is cleared, and attaches this binding to the root so it
        // can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Returns false for any id, since the layout declares no variables.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the mask ends the pending state reported by hasPendingBindings. No view is
            // written because the layout has no expressions.
            mDirtyFlags = 0;
        }
    }
}
