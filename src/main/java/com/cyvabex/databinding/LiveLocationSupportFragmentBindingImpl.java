/*
 * Builds the live location screen binding. mapBindings places each view with an id into the slot
 * the static map gives it. The private constructor casts slots 1 to 7 to the base class's types,
 * clears the root's layout tag, stores itself on the root and marks itself dirty. The binding has
 * no expressions, so mDirtyFlags is its only state; invalidateAll, hasPendingBindings and
 * executeBindings share it under the object's lock.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cyvabex.R;

/**
 * LiveLocationSupportFragmentBinding built from its layout: slot 0 is the root, the views with ids
 * take slots 1 to 7. The layout binds no variables.
 */
public class LiveLocationSupportFragmentBindingImpl extends LiveLocationSupportFragmentBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each slot here must match its cast below. For example, R.id.toolbar goes to slot 3 and
        // is cast to Toolbar; giving it another slot would make that cast fail at runtime.
        sViewsWithIds.put(R.id.map_container, 1);
        sViewsWithIds.put(R.id.fab_location, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.sheet_container, 4);
        sViewsWithIds.put(R.id.sheet_view, 5);
        sViewsWithIds.put(R.id.iv_add_friends, 6);
        sViewsWithIds.put(R.id.recycler_view, 7);
    }

    /**
     * Every bit is set until the constructor's invalidateAll sets it to 0x1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public LiveLocationSupportFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 8 holds the root in slot 0 and the seven mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private LiveLocationSupportFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root so it can be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the one dirty bit this layout uses, then asks the base class to schedule
            // executeBindings.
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
        // Returns false for every id because the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are bound, so nothing triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no expressions, executing only clears the flag, and hasPendingBindings then
            // returns false.
            mDirtyFlags = 0;
        }
    }
}
