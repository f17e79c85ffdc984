/*
 * Builds FragmentNavSecondPhonePurchaseNumberBinding from an inflated root. mapBindings walks the
 * view tree into a 15-slot array, placing each view at the slot sViewsWithIds gives its id. The
 * private constructor then casts slots 1 to 7 and 9 to 14 into the base class's fields. No
 * variables or observed fields exist, so setVariable refuses every id and executeBindings only
 * clears the pending flag.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cyvabex.R;

/**
 * FragmentNavSecondPhonePurchaseNumberBinding built from its layout: slot 0 is the root, the views with ids take slots 1 to 14
 * (tv_error, 8, is bound to no field). The layout binds no variables.
 */
public class FragmentNavSecondPhonePurchaseNumberBindingImpl extends FragmentNavSecondPhonePurchaseNumberBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Keyed by view id, valued by slot in the array mapBindings fills; slot 0 belongs to the
        // root and needs no entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.iv_flag, 2);
        sViewsWithIds.put(R.id.tv_number, 3);
        sViewsWithIds.put(R.id.iv_refresh, 4);
        sViewsWithIds.put(R.id.group_show_number, 5);
        sViewsWithIds.put(R.id.pw_loading, 6);
        sViewsWithIds.put(R.id.tv_try_again, 7);
        sViewsWithIds.put(R.id.tv_error, 8);
        sViewsWithIds.put(R.id.group_error, 9);
        sViewsWithIds.put(R.id.tv_price, 10);
        sViewsWithIds.put(R.id.tv_description1, 11);
        sViewsWithIds.put(R.id.tv_description2, 12);
        sViewsWithIds.put(R.id.tv_description3, 13);
        sViewsWithIds.put(R.id.plb_continue, 14);
    }

    public long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentNavSecondPhonePurchaseNumberBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the root plus the 14 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    private FragmentNavSecondPhonePurchaseNumberBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, as nothing is observed; each cast must match the view's class in the
        // layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (com.pnikosis.materialishprogress.ProgressWheel) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.Group) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton) bindings[14]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root so it can be looked up from that view.
        setRootTag(root);
        // Sets the flag so the first binding pass runs and clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit this binding uses; any nonzero value means a pass is pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, since the layout declares no variables.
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
