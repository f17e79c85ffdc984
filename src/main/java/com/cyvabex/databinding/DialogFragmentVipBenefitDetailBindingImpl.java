/*
 * Builds the benefit detail binding from its layout. mapBindings fills five slots, and the private
 * constructor casts them: slot 1 as a plain View, slot 2 as a ViewPager2, slot 3 as the dot
 * indicator and slot 4 as the loading button. It then tags the root and requests the first pass.
 * The base constructor stores slot 2 in both pager and viewPager, so both fields hold the same
 * object. No variables exist, so each pass only clears the dirty flag.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cyvabex.R;

/**
 * DialogFragmentVipBenefitDetailBinding built from its layout: slot 0 is the root, the views with ids take slots 1 to 4.
 * The layout binds no variables.
 */
public class DialogFragmentVipBenefitDetailBindingImpl extends DialogFragmentVipBenefitDetailBinding {

    /**
     * The order here fixes which cast each view meets; pager's slot 2 feeds both pager fields.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrim, 1);
        sViewsWithIds.put(R.id.pager, 2);
        sViewsWithIds.put(R.id.indicator, 3);
        sViewsWithIds.put(R.id.actionButton, 4);
    }

    /**
     * The constructor's invalidateAll replaces this with 0x1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public DialogFragmentVipBenefitDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: root plus four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private DialogFragmentVipBenefitDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[2]
            , (com.cyvabex.view.CirclePage2Indicator) bindings[3]
            , (com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton) bindings[4]);
        ((View) bindings[0]).setTag(null);
        // Records this binding on the root view under the binding tag.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the one rebuild bit outright.
            mDirtyFlags = 0x1L;
        }
        // Defers the pass to a later frame.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero until executeBindings runs.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is refused; the layout has none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observed (local field count 0).
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The pass clears the flag and writes no view.
            mDirtyFlags = 0;
        }
    }
}
