/*
 * Concrete binding for that screen. The constructor maps the layout into a ten-slot array, passes
 * the views to the base class, clears the binding tags on the root, btnGo and rvPreview, and calls
 * invalidateAll. With no variables, the single dirty bit 0x1 means full invalidation.
 * executeBindings then applies the shared adapters that draw btnGo's rounded fill and turn off
 * rvPreview's animations.
 */
package com.cyvabex.juskids.databinding;

import android.view.View;

import com.cyvabex.juskids.R;

public class FragmentNavChooseStyleBindingImpl extends FragmentNavChooseStyleBinding {

    @androidx.annotation.Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.tvSubTitle, 5);
        sViewsWithIds.put(R.id.adapterSpace1, 6);
        sViewsWithIds.put(R.id.adapterSpace2, 7);
        sViewsWithIds.put(R.id.rvTabs, 8);
        sViewsWithIds.put(R.id.adapterSpace3, 9);
    }
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout mboundView0;

    public FragmentNavChooseStyleBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public FragmentNavChooseStyleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.Space) bindings[6], (android.widget.Space) bindings[7], (android.widget.Space) bindings[9], (android.widget.TextView) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[1], (androidx.recyclerview.widget.RecyclerView) bindings[8], (com.google.android.material.appbar.MaterialToolbar) bindings[3], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[4]);
        this.btnGo.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvPreview.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the only flag, so the next pass reruns both adapters.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // No variable exists here: every id is reported as set, and the value is ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing under the lock means only a later invalidateAll marks another pass. Without
            // one, the adapters run just once after construction.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            com.zenrimex.cyvabex.databinding.BindingAdapters.drawFillRoundView(this.btnGo, getRoot().getContext());
            com.zenrimex.cyvabex.databinding.BindingAdapters.setNoAnimations(this.rvPreview, getRoot().getContext());
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
