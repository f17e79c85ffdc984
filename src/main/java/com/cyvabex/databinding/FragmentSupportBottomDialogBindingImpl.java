/*
 * Builds the bottom dialog binding from a two-slot array. The root in slot 0 is cast to a
 * CoordinatorLayout and the sheet in slot 1 to the intercepting layout, and both go to the parent.
 * The binding then attaches itself to the root and requests one rebind. The dirty mask is the only
 * state, and no view values are ever computed.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cyvabex.R;

/**
 * FragmentSupportBottomDialogBinding built from its layout: slot 0 is the root (root_view), slot 1
 * the sheet (view_dialog_root_view). The layout binds no variables.
 */
public class FragmentSupportBottomDialogBindingImpl extends FragmentSupportBottomDialogBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Only the sheet needs an entry, because the root fills slot 0 without one.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_dialog_root_view, 1);
    }

    public long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSupportBottomDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root plus the sheet.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FragmentSupportBottomDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casting slot 0 requires the layout's root to be a CoordinatorLayout; any other root type
        // fails here with a ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.zenrimex.cyvabex.dialog.InterceptKeyLinearLayout) bindings[1]);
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
        // Returns false, since nothing observable is registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the mask, because there is nothing to write into the views.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
