/*
 * Builds this guide binding from an inflated root, takes its views out of a bindings array by slot
 * index, and fills in the static texts and toolbar setup when bindings run. One dirty bit controls
 * all of it: the constructor's invalidateAll sets the bit and requests a rebind, and
 * executeBindings copies and clears it, then applies every text at once. setVariable and
 * onFieldChange never touch mDirtyFlags, so only invalidateAll sets the bit again.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenrimex.cyvabex.databinding.BindingAdapters;
import com.cyvabex.R;

public class FragmentNavPremiumFamilyInviteGuideBindingImpl extends FragmentNavPremiumFamilyInviteGuideBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 7 to 11 are for views located by id. Slots 0 to 6 are not listed here, and those
        // are exactly the views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.svContentView, 7);
        sViewsWithIds.put(R.id.aivGuide1, 8);
        sViewsWithIds.put(R.id.aivGuide2, 9);
        sViewsWithIds.put(R.id.tvGuide3, 10);
        sViewsWithIds.put(R.id.aivGuide3, 11);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentNavPremiumFamilyInviteGuideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for 12 slots, enough for index 11, the highest used by sViewsWithIds
        // and by the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public FragmentNavPremiumFamilyInviteGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent constructor's parameter order, not slot order. For example, the
        // first argument is slot 8 and tvTitle comes last, from slot 2, so a cast that does not
        // match the view in its slot throws ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (android.widget.ScrollView) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags are cleared only on slots 0 to 6. The id-located images, the scroll view and
        // tvGuide3 keep theirs.
        this.mboundView0.setTag(null);
        this.toolbar.setTag(null);
        this.tvGuide1.setTag(null);
        this.tvGuide2.setTag(null);
        this.tvGuide4.setTag(null);
        this.tvJoin.setTag(null);
        this.tvTitle.setTag(null);
        // setRootTag registers this binding on the root view, and invalidateAll then marks bit 0
        // so the first rebind sets every text.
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
            // Returns true right after construction, because invalidateAll leaves 0x1, and false
            // once executeBindings has cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so any id is reported as set and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no data is observed, so no field change can mark this
        // binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the same lock that invalidateAll takes, so an
        // invalidate that arrives while the texts are being set leaves 0x1 for the next pass
        // instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With flags 0x1 the test gives 1 and every text is rebuilt; with flags 0 the method
        // changes no view.
        if ((dirtyFlags & 0x1L) != 0) {
                BindingAdapters.setupToolbar(this.toolbar, false);
            TextViewBindingAdapter.setText(this.tvGuide1, this.tvGuide1.getResources().getString(R.string.premium_family_invite_guide_title1, this.tvGuide1.getResources().getString(R.string.CyvaBex)));
            // Each text is a resource string formatted with other resource strings, read through
            // that view's own Resources. tvGuide2 takes two arguments, in order Premium_Family and
            // then Parent_account, so its string needs two placeholders.
            TextViewBindingAdapter.setText(this.tvGuide2, this.tvGuide2.getResources().getString(R.string.premium_family_invite_guide_title2, this.tvGuide2.getResources().getString(R.string.Premium_Family), this.tvGuide2.getResources().getString(R.string.Parent_account)));
            TextViewBindingAdapter.setText(this.tvGuide4, this.tvGuide4.getResources().getString(R.string.premium_family_invite_guide_title4, this.tvGuide4.getResources().getString(R.string.Premium_Family)));
            TextViewBindingAdapter.setText(this.tvJoin, this.tvJoin.getResources().getString(R.string.Add_to_x_format, this.tvJoin.getResources().getString(R.string.Premium_Family)));
            // This call passes the root's Context, whereas the set-up guide binding resolves a
            // color int first and passes that instead.
            BindingAdapters.drawFillRoundView(this.tvJoin, getRoot().getContext());
            TextViewBindingAdapter.setText(this.tvTitle, this.tvTitle.getResources().getString(R.string.Invite_Kids_to_format, this.tvTitle.getResources().getString(R.string.Premium_Family)));
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
