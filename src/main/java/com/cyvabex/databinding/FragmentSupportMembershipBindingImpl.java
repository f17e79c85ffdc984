/*
 * Fills the membership binding from a layout by walking it once for the seven views with ids and
 * handing them to the base class in slot order. Nothing is bound to the views, so the dirty-flag
 * cycle begins with a rebind scheduled by the constructor and ends when executeBindings clears the
 * bit.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cyvabex.R;

/**
 * FragmentSupportMembershipBinding built from its layout: slot 0 is the root, the views with ids take slots 1 to 7.
 * The layout binds no variables.
 */
public class FragmentSupportMembershipBindingImpl extends FragmentSupportMembershipBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers follow the constructor's parameter order, so inserting a view means
        // renumbering the later entries and the casts together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.vPremium, 2);
        sViewsWithIds.put(R.id.tvSummaryPremium, 3);
        sViewsWithIds.put(R.id.vPremiumFamily, 4);
        sViewsWithIds.put(R.id.tvSummaryFamily, 5);
        sViewsWithIds.put(R.id.vPremiumEducation, 6);
        sViewsWithIds.put(R.id.tvSummaryEducation, 7);
    }

    public long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSupportMembershipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root plus seven mapped ids; a missing id leaves its slot null, and the
        // matching field null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private FragmentSupportMembershipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the all-ones initial value with the single flag this binding uses.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The base class checks this before calling executeBindings during a pending-bindings
            // pass.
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
