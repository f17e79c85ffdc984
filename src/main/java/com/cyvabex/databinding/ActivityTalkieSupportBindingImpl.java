/*
 * Finds the container view by id, hands it to the base binding and keeps one dirty bit.
 * mapBindings returns two slots, root and container. The constructor tags the root and calls
 * invalidateAll, and the executeBindings it schedules only clears the bit.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cyvabex.R;

/**
 * ActivityTalkieSupportBinding built from its layout (the large-screen talkie activity): slot 0 is the root, slot 1 fl_content. The layout binds no variables.
 */
public class ActivityTalkieSupportBindingImpl extends ActivityTalkieSupportBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 must match the FrameLayout cast in the private constructor.
        sViewsWithIds.put(R.id.fl_content, 1);
    }

    public long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityTalkieSupportBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots are the root and the container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ActivityTalkieSupportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the dirty bit and requests a rebind, so hasPendingBindings is true until the first
        // executeBindings.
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
        // No variables exist, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, since the local field count is 0. So nothing here
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags under the lock, which ends the pending state hasPendingBindings
        // reports.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
