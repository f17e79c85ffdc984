/*
 * Binds the empty groups-section row of the new-chat list. The row has no views with ids, so only
 * the root is collected and the rebind just clears the dirty flag.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cyvabex.R;

/**
 * RowItemNewChatGroupsSectionEmptyBinding built from its layout: slot 0 is the root, the views with ids take slots 1 to 0.
 */
public class RowItemNewChatGroupsSectionEmptyBindingImpl extends RowItemNewChatGroupsSectionEmptyBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Left empty, so mapBindings fills only slot 0, with the root.
        sViewsWithIds = new SparseIntArray();
    }

    /**
     * Public here; all ones until the constructor's invalidateAll sets it to 1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public RowItemNewChatGroupsSectionEmptyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private RowItemNewChatGroupsSectionEmptyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: the binding observes no objects.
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
        // Returns false for every id, so any variable set on this binding is reported as unused.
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
