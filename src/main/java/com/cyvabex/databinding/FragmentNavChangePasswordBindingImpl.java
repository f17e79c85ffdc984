/*
 * Binds the change-password layout, whose views carry no bound values. The constructor asks
 * mapBindings for a twelve-slot array, casts the slots into the base fields, registers the binding
 * on the root and calls invalidateAll, which sets mDirtyFlags to 0x1 and requests a rebind.
 * executeBindings then only resets the flag. setVariable and onFieldChange return false, so no
 * variable or observed field requests a rebind.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cyvabex.R;

/**
 * FragmentNavChangePasswordBinding built from its layout: slot 0 is the root, the views with ids take slots 1 to 11.
 */
public class FragmentNavChangePasswordBindingImpl extends FragmentNavChangePasswordBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.changePasswordButton, 2);
        sViewsWithIds.put(R.id.confirmPasswordEditText, 3);
        sViewsWithIds.put(R.id.confirmPasswordLayout, 4);
        sViewsWithIds.put(R.id.currentPasswordEditText, 5);
        sViewsWithIds.put(R.id.currentPasswordLayout, 6);
        sViewsWithIds.put(R.id.newPasswordEditText, 7);
        sViewsWithIds.put(R.id.newPasswordLayout, 8);
        sViewsWithIds.put(R.id.passwordCondition, 9);
        sViewsWithIds.put(R.id.saveButton, 10);
        sViewsWithIds.put(R.id.usernameEditText, 11);
    }

    /**
     * Every bit starts set; hasPendingBindings counts any nonzero value as pending, so the 0x1
     * that invalidateAll stores is just a marker.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentNavChangePasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array length: root slot 0 plus slots 1 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private FragmentNavChangePasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base parameters, so changePasswordButton (slot 2) comes first, the
        // toolbar (slot 1) tenth and usernameEditText (slot 11) last. Changing the slot numbers
        // above means changing the indices here too.
        super(bindingComponent, root, 0
            , (com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[9]
            , (com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton) bindings[10]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Called last so that the first rebind is requested only once every field and the root tag
        // are set.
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
            mDirtyFlags = 0;
        }
    }
}
