/*
 * Builds the chat row binding for a kid's parental-control request. mapBindings places the
 * content, deny, approve and result texts in slots 1 to 4. The constructor passes those slots to
 * the base class in that order, clears the root's layout tag, stores itself on the root and marks
 * itself dirty. mDirtyFlags is the only state, shared by the flag methods under the object's lock.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cyvabex.R;

/**
 * RowItemMessageKidsParentControlBinding built from its layout: slot 0 is the root, slot 1 tv_content, slot 2 tv_deny_button, slot 3 tv_approve_button, slot 4 tv_result. The layout binds no
 * variables.
 */
public class RowItemMessageKidsParentControlBindingImpl extends RowItemMessageKidsParentControlBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // All four views are TextViews, so these slot numbers alone decide which field gets which
        // view. For example, tv_approve_button in slot 3 becomes tvApproveButton.
        sViewsWithIds.put(R.id.tv_content, 1);
        sViewsWithIds.put(R.id.tv_deny_button, 2);
        sViewsWithIds.put(R.id.tv_approve_button, 3);
        sViewsWithIds.put(R.id.tv_result, 4);
    }

    /**
     * Every bit is set until the constructor's invalidateAll sets it to 0x1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public RowItemMessageKidsParentControlBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 5 holds the root plus the four mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private RowItemMessageKidsParentControlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root so it can be found from the view.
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
        // Returns false for every id because the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no fields are observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no expressions, executing only clears the pending flag.
            mDirtyFlags = 0;
        }
    }
}
