/*
 * Fills the parent-account sign-up guide binding from an inflated layout and sets three views
 * whose content is computed at bind time. The constructor maps the view tree into a 19-slot array,
 * passes fifteen views to the superclass, and then assigns the four-row field names. It also
 * clears the tags on the views it found by tag. When the single dirty bit is set, executeBindings
 * resolves one theme color and two formatted strings and writes them to the continue button, the
 * first description and the subtitle. With no variables or observables, only invalidateAll
 * requests a rebind.
 */
package com.cyvabex.juskids.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.cyvabex.juskids.R;


public class FragmentSupportKidsSignUpParentAccountGuideBindingImpl extends FragmentSupportKidsSignUpParentAccountGuideBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 to 18 hold views found by id. Slot 0 is the root, and slots 1 to 3 hold the
        // tagged views tvSubtitle, tvDescription1 and tvContinue.
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.svContentView, 5);
        sViewsWithIds.put(R.id.tvTitle, 6);
        sViewsWithIds.put(R.id.clGuideContainer, 7);
        sViewsWithIds.put(R.id.aivTopIcon1, 8);
        sViewsWithIds.put(R.id.tvTitle1, 9);
        sViewsWithIds.put(R.id.aivTopIcon2, 10);
        sViewsWithIds.put(R.id.tvTitle2, 11);
        sViewsWithIds.put(R.id.tvDescription2, 12);
        sViewsWithIds.put(R.id.aivTopIcon3, 13);
        sViewsWithIds.put(R.id.tvTitle3, 14);
        sViewsWithIds.put(R.id.tvDescription3, 15);
        sViewsWithIds.put(R.id.ivIcon4, 16);
        sViewsWithIds.put(R.id.tvTitle4, 17);
        sViewsWithIds.put(R.id.tvDescription4, 18);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentSupportKidsSignUpParentAccountGuideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the highest slot, 18, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    public FragmentSupportKidsSignUpParentAccountGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indices must line up with the superclass parameters. Here bindings[3] is tvContinue,
        // [2] is tvDescription1 and [1] is tvSubtitle: the three views that executeBindings
        // writes.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ScrollView) bindings[5]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[2]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[12]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The four-row form of the guide: rows 1-3 show the top icons, row 4 has its own views.
        this.ivIcon1 = this.aivTopIcon1;
        this.ivIcon2 = this.aivTopIcon2;
        this.ivIcon3 = this.aivTopIcon3;
        // Slots 16 to 18 are not passed to the superclass. They are assigned only here, after
        // super returns.
        this.ivIcon4 = (androidx.appcompat.widget.AppCompatImageView) bindings[16];
        this.tvTitle4 = (androidx.appcompat.widget.AppCompatTextView) bindings[17];
        this.tvDescription4 = (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[18];
        // Only the root and the three tagged views in slots 1 to 3 had lookup tags, so only those
        // are cleared.
        this.mboundView0.setTag(null);
        this.tvContinue.setTag(null);
        this.tvDescription1.setTag(null);
        this.tvSubtitle.setTag(null);
        setRootTag(root);
        // Sets the dirty bit so that the first executeBindings writes the button color, the
        // description and the subtitle.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set under the lock that executeBindings uses to read and clear the flags, so a
                // request made during a bind is kept for the next one.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so every id returns true and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so this never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Holds the resolved color int. It stays 0 when the dirty bit is clear, and in that case
        // nothing below reads it.
        int androidxCoreContentContextColorLookKidsColorId = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The copy and the clear happen in one locked step, so flags set later are not lost.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                    // read androidx.core.content.ContextCompat.getColor(android.content.Context, int)
                    androidxCoreContentContextColorLookKidsColorId = androidx.core.content.ContextCompat.getColor(getRoot().getContext(), R.color.kids_theme_primary);
        }
        // batch finished
        if ((dirtyFlags & 0x1L) != 0) {

            com.zenrimex.cyvabex.databinding.BindingAdapters.drawFillRoundView(this.tvContinue, androidxCoreContentContextColorLookKidsColorId);
            // Inserts the Parent_account string, lowercased in the default locale, into the
            // description format. If Parent_account were "Parent Account", the argument would
            // become "parent account".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescription1, this.tvDescription1.getResources().getString(R.string.Sensitive_content_control_guide_description_format, this.tvDescription1.getResources().getString(R.string.Parent_account).toLowerCase()));
            // The subtitle inserts the same Parent_account string without lowercasing, so its
            // capitals are kept.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtitle, this.tvSubtitle.getResources().getString(R.string.With_the_XXX_you_will_have_format, this.tvSubtitle.getResources().getString(R.string.Parent_account)));
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
