/*
 * Builds FragmentNavSignUpAgeRangeBinding from an inflated root. mapBindings fills a 6-slot array
 * by the ids in sViewsWithIds, and the private constructor hands the slots to the base class. No
 * variables exist, so the binding pass has nothing to write and only clears the flag set by
 * invalidateAll.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cyvabex.R;

/**
 * FragmentNavSignUpAgeRangeBinding built from its layout: slot 0 is the root, the views with ids take slots 1 to 5.
 */
public class FragmentNavSignUpAgeRangeBindingImpl extends FragmentNavSignUpAgeRangeBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the toolbar takes slot 1 and the option rows slots 2 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.option1Layout, 2);
        sViewsWithIds.put(R.id.option2Layout, 3);
        sViewsWithIds.put(R.id.option3Layout, 4);
        sViewsWithIds.put(R.id.option4Layout, 5);
    }

    public long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentNavSignUpAgeRangeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root plus five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private FragmentNavSignUpAgeRangeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reorders slots to the base constructor's order: slots 2 to 5 become option1Layout to
        // option4Layout, then slot 1 becomes the toolbar. A swapped entry would put the wrong view
        // in a field or throw ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit used; nonzero means a pass is pending.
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
        // Refuses every id, as the layout declares none.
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
