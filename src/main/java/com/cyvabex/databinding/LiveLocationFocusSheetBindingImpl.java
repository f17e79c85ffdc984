/*
 * Builds the focus sheet binding from an inflated view tree. The static id map tells mapBindings
 * which slot each view goes to. The private constructor casts slots 1 to 8 in the order the base
 * class expects, then clears the root's layout tag, stores itself on the root and marks itself
 * dirty. The binding has no variables or observed fields, so rebinding only clears mDirtyFlags,
 * which the three flag methods share under the object's lock.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cyvabex.R;

/**
 * LiveLocationFocusSheetBinding built from its layout: slot 0 is the root, the views with ids
 * take slots 1 to 8. The layout binds no variables.
 */
public class LiveLocationFocusSheetBindingImpl extends LiveLocationFocusSheetBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The slot numbers here must match the casts in the private constructor. For example,
        // tv_share_focus goes to slot 8 and is cast to TextView for tvShareFocus.
        sViewsWithIds.put(R.id.sheet_view_focus, 1);
        sViewsWithIds.put(R.id.tv_name_focus, 2);
        sViewsWithIds.put(R.id.iv_close_focus, 3);
        sViewsWithIds.put(R.id.tv_location_focus, 4);
        sViewsWithIds.put(R.id.tv_distance_focus, 5);
        sViewsWithIds.put(R.id.fl_directions_focus, 6);
        sViewsWithIds.put(R.id.fl_share_focus, 7);
        sViewsWithIds.put(R.id.tv_share_focus, 8);
    }

    /**
     * Every bit is set until the constructor's invalidateAll leaves only 0x1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public LiveLocationFocusSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 9 covers the root in slot 0 plus the eight mapped views; the null argument
        // means the layout includes no other layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private LiveLocationFocusSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (com.zenrimex.cyvabex.view.JTNameTextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.TextView) bindings[8]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root after the root's layout tag was cleared just above.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only dirty bit the layout uses; requestRebind asks the base class to run
            // executeBindings later.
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
        // Returns false because no fields are observed, so no change marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to apply to the views, so clearing the flag is all the work; after
            // this, hasPendingBindings reports false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
