/*
 * Builds the set-up guide binding from an inflated root, takes the root and 23 views out of a
 * bindings array by slot index, and on each rebind fills the titles, some of the descriptions and
 * the join label with formatted resource strings. Control follows one dirty bit: the constructor's
 * invalidateAll sets it and requests a rebind, and executeBindings copies and clears it under the
 * object's lock, then applies everything in one pass. The join label's round fill uses a theme
 * color resolved from the root's Context during that same pass.
 */
package com.cyvabex.juskids.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenrimex.cyvabex.databinding.BindingAdapters;
import com.cyvabex.juskids.R;

public class FragmentNavPremiumFamilySetUpGuideBindingImpl extends FragmentNavPremiumFamilySetUpGuideBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 8 to 23 are for views located by id. Slots 0 to 7 are not listed here, and those
        // are exactly the views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.svContentView, 9);
        sViewsWithIds.put(R.id.clNoAccountGuide, 10);
        sViewsWithIds.put(R.id.ll_no_account_guide_1, 11);
        sViewsWithIds.put(R.id.aiv_no_account_guide_img_1, 12);
        sViewsWithIds.put(R.id.ll_no_account_guide_2, 13);
        sViewsWithIds.put(R.id.tv_no_account_guide_desc_2, 14);
        sViewsWithIds.put(R.id.aiv_no_account_guide_img_2, 15);
        sViewsWithIds.put(R.id.clHaveAccountGuide, 16);
        sViewsWithIds.put(R.id.ll_have_account_guide_1, 17);
        sViewsWithIds.put(R.id.tv_have_account_guide_desc_1, 18);
        sViewsWithIds.put(R.id.aiv_have_account_guide_img_1, 19);
        sViewsWithIds.put(R.id.ll_have_account_guide_2, 20);
        sViewsWithIds.put(R.id.aiv_have_account_guide_img_2, 21);
        sViewsWithIds.put(R.id.ll_have_account_guide_3, 22);
        sViewsWithIds.put(R.id.aiv_have_account_guide_img_3, 23);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentNavPremiumFamilySetUpGuideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests 24 slots, enough for index 23, the highest one used above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    public FragmentNavPremiumFamilySetUpGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the alphabetical parameter order, not slot order. For example, the first
        // argument is slot 19 (have-account image 1) and tvTitle comes last, from slot 1, so a
        // cast that does not match the view in its slot throws ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ScrollView) bindings[9]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags are cleared for slots 0 to 7 only: the root, tvTitle, tvNoAccountTitle,
        // tvNoAccountGuideDesc1, tvHaveAccountTitle, have-account descriptions 2 and 3, and
        // tvJoin.
        this.mboundView0.setTag(null);
        this.tvHaveAccountGuideDesc2.setTag(null);
        this.tvHaveAccountGuideDesc3.setTag(null);
        this.tvHaveAccountTitle.setTag(null);
        this.tvJoin.setTag(null);
        this.tvNoAccountGuideDesc1.setTag(null);
        this.tvNoAccountTitle.setTag(null);
        this.tvTitle.setTag(null);
        // Registers this binding on the root, then marks bit 0 so the first rebind sets every
        // text.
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
            // Returns true until executeBindings clears the 0x1 that the constructor leaves.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared; any id is reported as set and nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields means no observed data can mark this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Stays 0 unless bit 0 is set, and is read only inside that branch.
        int jyRoundDrawableColorTempInt2 = 0;
        // Copy-and-clear under the lock that invalidateAll also takes, so an invalidate that
        // arrives mid-pass sets 0x1 again for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With flags 0x1 the test gives 1 and all texts are rebuilt; with flags 0 the method
        // returns without touching any view.
        if ((dirtyFlags & 0x1L) != 0) {
                // Resolved from the root's Context once per pass, before any text is set; this int
                // is the value later handed to drawFillRoundView.
                jyRoundDrawableColorTempInt2 = androidx.core.content.ContextCompat.getColor(getRoot().getContext(), R.color.kids_theme_primary);
            // Three format arguments are passed in order: Wallet, Premium_Family, CyvaBex. The
            // string resource must have matching placeholders, or formatting fails at runtime.
            TextViewBindingAdapter.setText(this.tvHaveAccountGuideDesc2, this.tvHaveAccountGuideDesc2.getResources().getString(R.string.premium_family_set_up_guide_have_account_subtitle2, this.tvHaveAccountGuideDesc2.getResources().getString(R.string.Wallet), this.tvHaveAccountGuideDesc2.getResources().getString(R.string.Premium_Family), this.tvHaveAccountGuideDesc2.getResources().getString(R.string.CyvaBex)));
            TextViewBindingAdapter.setText(this.tvHaveAccountGuideDesc3, this.tvHaveAccountGuideDesc3.getResources().getString(R.string.premium_family_set_up_guide_have_account_subtitle3, this.tvHaveAccountGuideDesc3.getResources().getString(R.string.CyvaBex)));
            TextViewBindingAdapter.setText(this.tvHaveAccountTitle, this.tvHaveAccountTitle.getResources().getString(R.string.premium_family_set_up_guide_have_account_title, this.tvHaveAccountTitle.getResources().getString(R.string.CyvaBex)));
            TextViewBindingAdapter.setText(this.tvJoin, this.tvJoin.getResources().getString(R.string.Join_format, this.tvJoin.getResources().getString(R.string.Premium_Family)));
            // Passes the resolved color int here, whereas the invite guide binding passes a
            // Context to drawFillRoundView.
            BindingAdapters.drawFillRoundView(this.tvJoin, jyRoundDrawableColorTempInt2);
            // Arguments go in the order CyvaBex and then Premium_Family, so the string's first
            // placeholder receives CyvaBex; changing that order changes the text shown.
            // Have-account description 3 and both group titles take the single CyvaBex argument.
            TextViewBindingAdapter.setText(this.tvNoAccountGuideDesc1, this.tvNoAccountGuideDesc1.getResources().getString(R.string.premium_family_set_up_guide_no_account_subtitle1, this.tvNoAccountGuideDesc1.getResources().getString(R.string.CyvaBex), this.tvNoAccountGuideDesc1.getResources().getString(R.string.Premium_Family)));
            TextViewBindingAdapter.setText(this.tvNoAccountTitle, this.tvNoAccountTitle.getResources().getString(R.string.premium_family_set_up_guide_no_account_title, this.tvNoAccountTitle.getResources().getString(R.string.CyvaBex)));
            // No text is set here on tvHaveAccountGuideDesc1 or tvNoAccountGuideDesc2; this
            // binding leaves both untouched.
            TextViewBindingAdapter.setText(this.tvTitle, this.tvTitle.getResources().getString(R.string.How_to_set_up_a_format, this.tvTitle.getResources().getString(R.string.Premium_Family)));
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
