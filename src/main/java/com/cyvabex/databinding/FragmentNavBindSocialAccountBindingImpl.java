/*
 * Binds the social-account layout, whose views carry no bound values. The constructor asks
 * mapBindings for a ten-slot array, casts each slot into the matching base field, registers the
 * binding on the root and calls invalidateAll. executeBindings only resets mDirtyFlags to 0, after
 * which hasPendingBindings reports false until the next invalidateAll. setVariable and
 * onFieldChange return false, so neither a variable nor a field change marks the binding dirty.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cyvabex.R;

/**
 * FragmentNavBindSocialAccountBinding built from its layout: slot 0 is the root, the views with ids take slots 1 to 9.
 */
public class FragmentNavBindSocialAccountBindingImpl extends FragmentNavBindSocialAccountBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.bindContent, 2);
        sViewsWithIds.put(R.id.bindProgress, 3);
        sViewsWithIds.put(R.id.firstAccountLayout, 4);
        sViewsWithIds.put(R.id.fourthAccountLayout, 5);
        sViewsWithIds.put(R.id.huaweiAccountLayout, 6);
        sViewsWithIds.put(R.id.huaweiBindContent, 7);
        sViewsWithIds.put(R.id.huaweiBindProgress, 8);
        sViewsWithIds.put(R.id.secondAccountLayout, 9);
    }

    public long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentNavBindSocialAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array length: root slot 0 plus the nine mapped slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private FragmentNavBindSocialAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order, so slot 2 comes first and the
        // toolbar in slot 1 comes last. Slots 2 and 7 are both TextView and slots 3 and 8 both
        // ProgressBar, so a swapped index still compiles.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ProgressBar) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Called last so that the first rebind is requested only after every field and the root
        // tag are in place.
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
