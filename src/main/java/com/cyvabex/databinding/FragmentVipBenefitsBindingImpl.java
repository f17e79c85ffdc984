/*
 * Concrete binding for the VIP benefits layout: a static table maps fourteen view ids to slots 1
 * to 14 of a 15-slot array, and the root ConstraintLayout fills slot 0. The constructor hands all
 * fifteen views to the superclass, with the root passed as clRootView. No values are bound, so
 * executeBindings only clears the dirty bits. The single 0x1 bit set by invalidateAll only makes
 * hasPendingBindings report true until that first pass.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

public class FragmentVipBenefitsBindingImpl extends FragmentVipBenefitsBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Every child is located by id, so no child view needs its tag cleared afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topBgView, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.tlMultiVip, 3);
        sViewsWithIds.put(R.id.tvHeader, 4);
        sViewsWithIds.put(R.id.barrierBottom, 5);
        sViewsWithIds.put(R.id.svBenefits, 6);
        sViewsWithIds.put(R.id.clBenefits, 7);
        sViewsWithIds.put(R.id.vpBenefitsBanner, 8);
        sViewsWithIds.put(R.id.pagerIndicator, 9);
        sViewsWithIds.put(R.id.llBenefits, 10);
        sViewsWithIds.put(R.id.clNext, 11);
        sViewsWithIds.put(R.id.cvNext, 12);
        sViewsWithIds.put(R.id.tvNext, 13);
        sViewsWithIds.put(R.id.tvJoinFamily, 14);
    }

    public FragmentVipBenefitsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the root at 0 plus the fourteen views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public FragmentVipBenefitsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not slot order: bindings[5] comes first
        // because barrierBottom is the first parameter, and bindings[0] comes fourth as
        // clRootView.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.card.MaterialCardView) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (com.zenrimex.cyvabex.view.loopviewpager2.CircleLoopViewPage2Indicator) bindings[9]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[2]
            , (android.view.View) bindings[1]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (androidx.viewpager2.widget.ViewPager2) bindings[8]
            );
        // Only the root was found through a binding tag, so only its tag is cleared.
        this.clRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with 0x1, so a pass is pending right after
                // construction.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }



    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // nothing is bound in this layout; only clear the pending flags
        synchronized(this) {
            // After this, hasPendingBindings returns false until invalidateAll sets the bit again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
