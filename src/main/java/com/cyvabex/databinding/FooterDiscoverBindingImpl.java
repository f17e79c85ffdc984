/*
 * Concrete binding for the Discover banner card. mapBindings fills a two-slot array from the tree
 * with no id map. The constructor clears the binding tags on both slots, stores the binding on the
 * root and marks it dirty; executeBindings only zeroes the flags.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * FooterDiscoverBinding built from its layout: the CardView root in slot 0 and the bound image
 * (tag binding_1) in slot 1; nothing is bound to them.
 */
public class FooterDiscoverBindingImpl extends FooterDiscoverBinding {

    public long mDirtyFlags = 0xffffffffffffffffL;

    public FooterDiscoverBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // With a null id map, the image in slot 1 is found only through its binding_1 tag, so the
        // count 2 must stay above that tag's index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private FooterDiscoverBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        ((View) bindings[1]).setTag(null);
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
