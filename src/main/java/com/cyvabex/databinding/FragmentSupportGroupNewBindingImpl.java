/*
 * Collects the form's views from an inflated layout with one tree walk and passes them to the base
 * binding. Construction ends with invalidateAll, which sets the dirty bit and schedules a rebind;
 * executeBindings then clears it.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cyvabex.R;

/**
 * FragmentSupportGroupNewBinding built from its layout: slot 0 is the root, slot 1 toolbar, slot 2 et_group_name, slot 3 btn_next. The layout binds no
 * variables.
 */
public class FragmentSupportGroupNewBindingImpl extends FragmentSupportGroupNewBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.et_group_name, 2);
        sViewsWithIds.put(R.id.btn_next, 3);
    }

    public long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSupportGroupNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentSupportGroupNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // If the layout has a view of another type at one of these ids, its cast fails here with a
        // ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Must come after the fields are set; it marks the binding dirty and asks the base class
        // to schedule executeBindings.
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
        // No observable fields are registered (the count passed up is 0), so no field change ever
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass; afterwards hasPendingBindings returns false
            // until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
