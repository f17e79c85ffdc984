/*
 * Binds the edit-phone layout, whose views carry no bound values. The constructor fills a
 * five-slot array through mapBindings, casts the four mapped slots into the base fields, registers
 * the binding on the root and calls invalidateAll; executeBindings then only resets mDirtyFlags.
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
 * FragmentNavEditPhoneBinding built from its layout: slot 0 is the root, the views with ids take
 * slots 1 to 4.
 */
public class FragmentNavEditPhoneBindingImpl extends FragmentNavEditPhoneBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.phoneText, 2);
        sViewsWithIds.put(R.id.editPhoneButton, 3);
        sViewsWithIds.put(R.id.membershipTipText, 4);
    }

    public long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentNavEditPhoneBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array length: root slot 0 plus slots 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FragmentNavEditPhoneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the order 3, 4, 2, 1 to match the base order of edit control, tip
        // text, phone text and toolbar.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[2]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]);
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is written to the views, so clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }
}
