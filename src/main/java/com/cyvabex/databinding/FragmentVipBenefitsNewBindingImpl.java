/*
 * Maps the benefits page layout into its binding. mapBindings fills a twenty-slot array using the
 * id table. The private constructor casts slots 1 to 19 into the parent's fields in order, clears
 * the root's tag, sets this binding as root tag and requests a first pass. With no variables or
 * observed fields, that pass and every later one only reset the dirty flag.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cyvabex.R;

/**
 * FragmentVipBenefitsNewBinding built from its layout: slot 0 is the root, the views with ids take slots 1 to 19.
 * The layout binds no variables.
 */
public class FragmentVipBenefitsNewBindingImpl extends FragmentVipBenefitsNewBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The slot numbers here must match the cast positions in the private constructor. For
        // example, R.id.nextButton is 18, so that view lands in bindings[18] and is cast to
        // AppCompatTextView for nextButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.contentLayout, 2);
        sViewsWithIds.put(R.id.scrollContainer, 3);
        sViewsWithIds.put(R.id.viewPager, 4);
        sViewsWithIds.put(R.id.indicator, 5);
        sViewsWithIds.put(R.id.platinumFamilyBanner, 6);
        sViewsWithIds.put(R.id.platinumFamilyIndicator, 7);
        sViewsWithIds.put(R.id.subtitleText, 8);
        sViewsWithIds.put(R.id.descriptionText, 9);
        sViewsWithIds.put(R.id.accentDivider, 10);
        sViewsWithIds.put(R.id.benefitGroupContainer, 11);
        sViewsWithIds.put(R.id.secondAccentDivider, 12);
        sViewsWithIds.put(R.id.compareButton, 13);
        sViewsWithIds.put(R.id.bottomBar, 14);
        sViewsWithIds.put(R.id.purchaseCard, 15);
        sViewsWithIds.put(R.id.actionText, 16);
        sViewsWithIds.put(R.id.accountText, 17);
        sViewsWithIds.put(R.id.nextButton, 18);
        sViewsWithIds.put(R.id.secondaryButton, 19);
    }

    /**
     * Every bit is set until the constructor's invalidateAll reduces it to 0x1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentVipBenefitsNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty slots: the root at 0 and the nineteen id views at 1 to 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }

    private FragmentVipBenefitsNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0. A view at a slot with a different type than its cast throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[4]
            , (com.cyvabex.view.CirclePage2Indicator) bindings[5]
            , (androidx.viewpager2.widget.ViewPager2) bindings[6]
            , (com.cyvabex.view.CirclePage2Indicator) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.view.View) bindings[12]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[13]
            , (android.view.View) bindings[14]
            , (com.google.android.material.card.MaterialCardView) bindings[15]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (android.widget.TextView) bindings[19]);
        ((View) bindings[0]).setTag(null);
        // Stores the binding on the root so it can be retrieved from the view later.
        setRootTag(root);
        // Sets the single dirty bit and schedules the empty pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag used.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings has cleared the flag.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared for this layout.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing to bind; the pass only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
}
