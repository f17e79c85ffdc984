/*
 * Wires the inflated empty-friends layout to its binding without binding any data. The constructor
 * maps three view slots from the root, clears the root's layout tag, records the binding on the
 * root and marks everything dirty. requestRebind then schedules executeBindings, which only resets
 * the dirty flags because no expression is bound. setVariable refuses every variable, so after
 * construction only invalidateAll sets a flag again.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cyvabex.R;

/**
 * LayoutEmptyNewFriendsBinding built from its layout: slot 0 is the root, slots 1 and 2 are the image and text the layout tags binding_1 and binding_2.
 */
public class LayoutEmptyNewFriendsBindingImpl extends LayoutEmptyNewFriendsBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with the single
     * rebind bit 0x1, which hasPendingBindings reports until executeBindings clears it.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutEmptyNewFriendsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private LayoutEmptyNewFriendsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
