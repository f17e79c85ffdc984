/*
 * Finds the scan screen's five views by id and hands them to the base binding in slot order.
 * mapBindings gives the root in slot 0 and the preview, scan frame, scan line, tips and toolbar in
 * slots 1 to 5. The constructor tags the root and calls invalidateAll, and the executeBindings
 * that follows only takes and clears the dirty bits, because no view gets a value from an
 * expression.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cyvabex.R;

/**
 * ActivityScanQrBinding built from its layout: slot 0 is the root, the views with ids take slots 1 to 5.
 */
public class ActivityScanQrBindingImpl extends ActivityScanQrBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers 1 to 5 must keep the order of the casts below, or construction fails with
        // ClassCastException.
        sViewsWithIds.put(R.id.previewView, 1);
        sViewsWithIds.put(R.id.scanFrame, 2);
        sViewsWithIds.put(R.id.scanLine, 3);
        sViewsWithIds.put(R.id.tvTips, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
    }

    /**
     * All bits set stands for all dirty. invalidateAll replaces it with 0x1 in the constructor.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityScanQrBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots are the root plus five views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ActivityScanQrBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot sViewsWithIds gave that view; slot 0, the root, is not passed
        // on.
        super(bindingComponent, root, 0
            , (androidx.camera.view.PreviewView) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[5]);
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
        // The flags are read and zeroed under the object's lock, so a concurrent invalidateAll
        // either lands before the read or leaves its bit set for the next pass.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
