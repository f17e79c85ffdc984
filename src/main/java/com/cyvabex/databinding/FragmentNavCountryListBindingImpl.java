/*
 * Binds the country-list layout, whose views carry no bound values. The constructor fills a
 * four-slot array through mapBindings, casts slots 3, 2 and 1 into the base fields, registers the
 * binding on the root and calls invalidateAll; executeBindings then only resets mDirtyFlags.
 * setVariable and onFieldChange return false, so no variable is accepted and no field change marks
 * the binding dirty.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cyvabex.R;

/**
 * FragmentNavCountryListBinding built from its layout: slot 0 is the root, the views with ids take
 * slots 1 to 3.
 */
public class FragmentNavCountryListBindingImpl extends FragmentNavCountryListBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.searchView, 2);
        sViewsWithIds.put(R.id.countryListView, 3);
    }

    public long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentNavCountryListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the array length: root slot 0 plus three mapped slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentNavCountryListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zenrimex.cyvabex.view.PinnedHeaderListView) bindings[3]
            , (androidx.appcompat.widget.SearchView) bindings[2]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view, so it can be looked up from that view later, for
        // instance through DataBindingUtil.getBinding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending; 0x1 is the one bit this binding uses.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
