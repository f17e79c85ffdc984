/*
 * Binds the nav base layout, which has no views with ids: mapBindings fills one slot, the root.
 * The constructor clears the root's tag, registers the binding on the root and calls
 * invalidateAll. The rebind it schedules only clears the dirty bit, because nothing is bound.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_nav_base_no_toolbar (normally generated): slot 0 is the root nav host. No
 * expressions are bound, so executeBindings only clears the pending flag.
 */
public class ActivityNavBaseNoToolbarBindingImpl extends ActivityNavBaseNoToolbarBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null map: no child view is looked up by id.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    public ActivityNavBaseNoToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 slot, the root alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ActivityNavBaseNoToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        // Records this binding on the root so it can be found from the view.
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
        // Accepts any variable id with true, yet keeps no value and binds nothing.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * The all-ones start is replaced by 0x1 when the constructor calls invalidateAll. Field
     * initializers run before the constructor body, after super().
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
