/*
 * Finds the find-contacts views by id, hands them to the base binding and keeps one dirty bit.
 * mapBindings walks the root and fills an array where slot 0 is the root and each id'd view sits
 * at the slot sViewsWithIds gives it. The private constructor casts those slots in order, tags the
 * root and calls invalidateAll, which schedules an executeBindings that only clears the bit
 * because nothing is bound.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cyvabex.R;

/**
 * ActivityFindContactsBinding built from its layout: slot 0 is the root, the views with ids take slots 1 to 3.
 */
public class ActivityFindContactsBindingImpl extends ActivityFindContactsBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The slot numbers must match the casts in the private constructor. Swapping two would
        // hand the toolbar to the RecyclerView cast and throw ClassCastException.
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.refreshLayout, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
    }

    /**
     * Starts with every bit set, meaning all dirty, until the constructor's invalidateAll narrows
     * it to the single bit used here.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityFindContactsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots are the root plus the three id'd views; null means there are no included
        // layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ActivityFindContactsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[3]);
        ((View) bindings[0]).setTag(null);
        // Records this binding on the root view, so it can be looked up from the view later.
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
        // No variables are declared for this layout, so every id is refused.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
