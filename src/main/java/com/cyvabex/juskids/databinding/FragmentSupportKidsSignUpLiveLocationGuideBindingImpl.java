/*
 * Binds the live-location guide of the kids sign-up flow. The constructor gathers the root
 * LinearLayout and seventeen views by id and hands them to the superclass. It then clears the
 * root's layout tag, tags the root with this binding and schedules a rebind that has nothing to
 * update.
 */
package com.cyvabex.juskids.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_support_kids_sign_up_live_location_guide (normally generated): finds its views by id. The layout binds no
 * expressions, so executeBindings only clears the pending flag.
 */
public class FragmentSupportKidsSignUpLiveLocationGuideBindingImpl extends FragmentSupportKidsSignUpLiveLocationGuideBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Seventeen ids map to slots 1 to 17; each slot's number is also the position of its cast
        // in the super call below.
        sViewsWithIds.put(com.cyvabex.juskids.R.id.aiv_desc_img, 1);
        sViewsWithIds.put(com.cyvabex.juskids.R.id.aivGuideImg1, 2);
        sViewsWithIds.put(com.cyvabex.juskids.R.id.aivGuideImg2, 3);
        sViewsWithIds.put(com.cyvabex.juskids.R.id.aivGuideImg3, 4);
        sViewsWithIds.put(com.cyvabex.juskids.R.id.cl_desc_container, 5);
        sViewsWithIds.put(com.cyvabex.juskids.R.id.clGuideContainer, 6);
        sViewsWithIds.put(com.cyvabex.juskids.R.id.llGuide1, 7);
        sViewsWithIds.put(com.cyvabex.juskids.R.id.llGuide2, 8);
        sViewsWithIds.put(com.cyvabex.juskids.R.id.llGuide3, 9);
        sViewsWithIds.put(com.cyvabex.juskids.R.id.toolbar, 10);
        sViewsWithIds.put(com.cyvabex.juskids.R.id.tv_continue, 11);
        sViewsWithIds.put(com.cyvabex.juskids.R.id.tv_desc_title, 12);
        sViewsWithIds.put(com.cyvabex.juskids.R.id.tvGuideDesc1, 13);
        sViewsWithIds.put(com.cyvabex.juskids.R.id.tvGuideDesc2, 14);
        sViewsWithIds.put(com.cyvabex.juskids.R.id.tvGuideDesc3, 15);
        sViewsWithIds.put(com.cyvabex.juskids.R.id.tvGuideTitle, 16);
        sViewsWithIds.put(com.cyvabex.juskids.R.id.tv_title, 17);
    }
    @NonNull
    public final LinearLayout mboundView0;

    public FragmentSupportKidsSignUpLiveLocationGuideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots: the 17 ids plus the root in slot 0. An id missing from the layout leaves its
        // slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private FragmentSupportKidsSignUpLiveLocationGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's order, slot 1 first; reordering the table
        // without changing the casts throws ClassCastException or puts views in the wrong fields.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that the root carried when it was inflated.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and requests a rebind, so hasPendingBindings is true until
        // executeBindings runs.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id without storing anything, so callers see any variable as
        // accepted.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (zero local fields in the super call), so no change
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Declared last, but its initializer still runs after super returns and before the constructor
     * body, so the 1 that invalidateAll sets is what remains.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
