/*
 * Builds the binding for one benefit tab. mapBindings fills a three-slot array by id, and the
 * constructor then splits it: slots 2 and 1 go to the base class as summary and title, and slot 0
 * is kept as the root LinearLayout. invalidateAll finally marks the binding dirty and requests a
 * rebind. The binding has no expressions, so its only state is the dirty flag that invalidateAll
 * sets and executeBindings clears, both under the object's lock.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * The binding of layout_vip_benefit_tab_item: the tab's title and summary found by id; the layout
 * has no expressions.
 */
public class LayoutVipBenefitTabItemBindingImpl extends LayoutVipBenefitTabItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // tvTitle maps to slot 1 and tvSummary to slot 2. The casts below read these same slots,
        // and both views have the same type, so swapping the numbers here would swap the two
        // fields without any error.
        sViewsWithIds.put(com.cyvabex.R.id.tvTitle, 1);
        sViewsWithIds.put(com.cyvabex.R.id.tvSummary, 2);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    /**
     * Every bit is set until the constructor's invalidateAll replaces it with 0x1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutVipBenefitTabItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 3 holds the root in slot 0 plus the two mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public LayoutVipBenefitTabItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the summary before the title, so slot 2 is passed before slot
        // 1.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id without storing it; the layout has no variables.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no change ever marks this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
