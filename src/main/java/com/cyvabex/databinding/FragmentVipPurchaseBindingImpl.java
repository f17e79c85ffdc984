/*
 * Connects the subscription purchase page to one JTBaseVipPurchase object that supplies its
 * styling. The constructor maps 29 slots, the root LinearLayout at 0 and 28 id views, keeps the
 * root as mboundView0 and calls invalidateAll. setVipPurchase stores the object, sets bit 0x1 and
 * schedules a pass. executeBindings then copies every resource and colour from the object onto the
 * views in one go. Bit 0x2 marks a full invalidation; either bit triggers the pass, but only when
 * a vipPurchase is present.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;
import com.zenrimex.cyvabex.vip.JTVipPurchaseSupportFragment;

/**
 * The binding of fragment_vip_purchase: the 28 views found by id; the variable vipPurchase gives
 * the header's name, icon and colour, the page's and the products' backgrounds, the selection
 * marks and the subscribe button's text colour. The clicks are set by the fragment itself.
 */
public class FragmentVipPurchaseBindingImpl extends FragmentVipPurchaseBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id's slot must match the cast at the same position in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cbSubs, 1);
        sViewsWithIds.put(R.id.clMonthlyContainer, 2);
        sViewsWithIds.put(R.id.clYearlyContainer, 3);
        sViewsWithIds.put(R.id.clYearlyGiftContainer, 4);
        sViewsWithIds.put(R.id.cvSubscribe, 5);
        sViewsWithIds.put(R.id.groupSubs, 6);
        sViewsWithIds.put(R.id.ivMonthlySelected, 7);
        sViewsWithIds.put(R.id.ivYearlyGiftImageEnd, 8);
        sViewsWithIds.put(R.id.ivYearlyGiftImageStart, 9);
        sViewsWithIds.put(R.id.ivYearlySelected, 10);
        sViewsWithIds.put(R.id.llSubscribeContainer, 11);
        sViewsWithIds.put(R.id.toolbar, 12);
        sViewsWithIds.put(R.id.tvCancelSubscription, 13);
        sViewsWithIds.put(R.id.tv_header, 14);
        sViewsWithIds.put(R.id.tvMonthlyFreeTrial, 15);
        sViewsWithIds.put(R.id.tvMonthlyMonth, 16);
        sViewsWithIds.put(R.id.tvMonthlyPrice1, 17);
        sViewsWithIds.put(R.id.tvPrivacy, 18);
        sViewsWithIds.put(R.id.tvSavePercent, 19);
        sViewsWithIds.put(R.id.tvSubs, 20);
        sViewsWithIds.put(R.id.tvSubscribe, 21);
        sViewsWithIds.put(R.id.tvSubscriptionTerms, 22);
        sViewsWithIds.put(R.id.tvSubscriptionTermsTitle, 23);
        sViewsWithIds.put(R.id.tvTerms, 24);
        sViewsWithIds.put(R.id.tvYearlyFreeTrial, 25);
        sViewsWithIds.put(R.id.tvYearlyGiftDescription, 26);
        sViewsWithIds.put(R.id.tvYearlyMonth, 27);
        sViewsWithIds.put(R.id.tvYearlyPrice1, 28);
    }
    /**
     * The root is kept because executeBindings sets its background.
     */
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public FragmentVipPurchaseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 slots: the root at 0 plus the 28 ids of the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    public FragmentVipPurchaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Takes an already filled slot array. Local field count 0, and each cast must match the
        // layout's view type at that id.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.google.android.material.card.MaterialCardView) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to recognise the root.
        this.mboundView0.setTag(null);
        // Tags the root with this binding for later lookup from the view.
        setRootTag(root);
        // Sets the full-rebind bit before any variable exists, so the first pass binds nothing
        // until vipPurchase is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending 0x1 with 0x2. No update is lost, because executeBindings
                // tests both bits with the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts as pending, even when executeBindings would skip the work because
            // vipPurchase is null.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the vipPurchase id is accepted; any other id returns false and changes nothing.
        if (com.cyvabex.BR.vipPurchase == variableId) {
            // Throws ClassCastException for an object of another type. null passes and clears the
            // variable.
            setVipPurchase((JTVipPurchaseSupportFragment.JTBaseVipPurchase) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVipPurchase(@Nullable JTVipPurchaseSupportFragment.JTBaseVipPurchase VipPurchase) {
        // The field is written before the lock is taken; only the flag update is synchronized.
        this.mVipPurchase = VipPurchase;
        synchronized(this) {
            // ORed in, so a pending 0x2 survives alongside it.
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered on this binding that vipPurchase changed.
        notifyPropertyChanged(com.cyvabex.BR.vipPurchase);
        // Schedules executeBindings rather than running it at once.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so no field change leads to a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under one lock means a setVipPurchase that arrives during the
            // pass sets a fresh bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass uses the same object.
        JTVipPurchaseSupportFragment.JTBaseVipPurchase vipPurchase = mVipPurchase;

        // Example: after construction the flags are 0x2, and 0x2 & 0x3 = 0x2. With a vipPurchase
        // set the block runs; with null it is skipped and the views keep their layout values. A
        // later setVipPurchase leaves 0x1, and 0x1 & 0x3 = 0x1 runs the block again.
        if ((dirtyFlags & 0x3L) != 0 && vipPurchase != null) {
            // The root view's context is what getPurchaseNameTextColor receives to resolve the
            // colour.
            android.content.Context context = getRoot().getContext();
            this.mboundView0.setBackgroundResource(vipPurchase.getBackgroundResID());
            // setText with an int treats the value as a string resource id.
            this.tvHeader.setText(vipPurchase.getPurchaseNameResId());
            this.tvHeader.setTextColor(vipPurchase.getPurchaseNameTextColor(context));
            // Puts the icon above the text; the zeros leave start, end and bottom without a
            // drawable.
            this.tvHeader.setCompoundDrawablesRelativeWithIntrinsicBounds(0, vipPurchase.getPurchaseIconResId(), 0, 0);
            // The yearly and monthly containers get the same background resource.
            this.clYearlyContainer.setBackgroundResource(vipPurchase.getProductBackgroundResId());
            this.clMonthlyContainer.setBackgroundResource(vipPurchase.getProductBackgroundResId());
            // The same selector image goes on both selection marks.
            this.ivYearlySelected.setImageResource(vipPurchase.getSelectorResId());
            this.ivMonthlySelected.setImageResource(vipPurchase.getSelectorResId());
            this.tvSavePercent.setBackgroundResource(vipPurchase.getSavePercentBackgroundResId());
            // The background goes on the card's first child, not on the card itself. The card must
            // already have a child, since getChildAt returns null otherwise and this call throws.
            this.cvSubscribe.getChildAt(0).setBackgroundResource(vipPurchase.getSubscribeBackgroundResId());
            // The getter's value is passed straight to setTextColor, without the context used for
            // the header colour.
            this.tvSubscribe.setTextColor(vipPurchase.getSubscribeTextColor());
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vipPurchase
        flag 1 (0x2L): null
    flag mapping end*/
}
