/*
 * Maps the layout's views to slots 1 to 7 and hands them to FragmentSecondPhoneMeBinding. Its
 * binding cycle only tracks whether a rebind was requested: invalidateAll sets 0x1 and asks for a
 * rebind, and executeBindings clears it without touching any view.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cyvabex.R;

/**
 * FragmentSecondPhoneMeBinding built from its layout: slot 0 is the root, the views with ids take slots 1 to 7.
 * The layout binds no variables.
 */
public class FragmentSecondPhoneMeBindingImpl extends FragmentSecondPhoneMeBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Each id's slot must match the cast at the same index in the private constructor. For
        // example, R.id.cv_subscription at 6 is cast to CardView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.cv_header, 2);
        sViewsWithIds.put(R.id.tv_caller_id, 3);
        sViewsWithIds.put(R.id.cv_cyva_bex_number, 4);
        sViewsWithIds.put(R.id.tv_cyva_bex_number, 5);
        sViewsWithIds.put(R.id.cv_subscription, 6);
        sViewsWithIds.put(R.id.tv_to_phone, 7);
    }

    public long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSecondPhoneMeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root plus seven id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private FragmentSecondPhoneMeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zenrimex.cyvabex.view.AvatarView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.TextView) bindings[7]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves one rebind pending after construction, so hasPendingBindings is true until
        // executeBindings runs.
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
        // Returns false for every id, since the layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields no listener is registered here, so there is no change to react
        // to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
