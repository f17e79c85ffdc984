/*
 * Concrete binding for the contacts empty state. Construction maps the root and the button (index
 * 1) into a two-slot array, hands the button to the base class, tags the root and requests a
 * rebind. setEmptyState stores the object in the base field and raises dirty bit 0x1.
 * executeBindings then only zeroes the flags, so no view changes in response.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.zenrimex.cyvabex.ui.addfriend.FindContactsActivity.EmptyState;
import com.cyvabex.R;

/**
 * FindContactsEmptyBinding built from its layout: slot 0 is the root, the views with ids take slots 1 to 1.
 * The variables are kept for the screen that sets them; the layout binds no expression to them.
 */
public class FindContactsEmptyBindingImpl extends FindContactsEmptyBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The button's id takes index 1, which the cast in the private constructor reads; the
        // count 2 passed to mapBindings is that index plus one for the root.
        sViewsWithIds.put(R.id.button, 1);
    }

    public long mDirtyFlags = 0xffffffffffffffffL;

    public FindContactsEmptyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FindContactsEmptyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]);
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
    public void setEmptyState(@Nullable EmptyState emptyState) {
        this.mEmptyState = emptyState;
        synchronized (this) {
            // OR-ing keeps any bit already pending; since 0x1 is the only bit, a call made right
            // after invalidateAll leaves the flags at 1, and one rebind covers both.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so a caller using the generic setVariable path cannot
        // deliver the EmptyState; only setEmptyState stores it.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
