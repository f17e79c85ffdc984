/*
 * Both declares and maps the views of the discount offer page, with no separate base class. The
 * public constructor lets mapBindings fill an eleven-slot array from the id table. The private
 * constructor casts each slot into its final field, tags the root and marks the binding dirty. No
 * expression writes any text, so all content, including the countdown digits, is set by callers
 * through the public fields.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.view.JTFlipTextView;

/**
 * Binding of fragment_support_vip_discount_purchase (normally generated): the 48-hour discount
 * offer: its toolbar, the countdown's hours, minutes and seconds, the original and current price,
 * the Amazon payment note, the terms and privacy links and the subscribe button. The layout binds
 * no variables; slot 0 is the root.
 */
public class FragmentSupportVipDiscountPurchaseBinding extends ViewDataBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Each id gets the slot the private constructor reads back. For example, R.id.btn_sub goes
        // to 10, so that view lands in bindings[10] and becomes btnSub.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tv_hours, 2);
        sViewsWithIds.put(R.id.tv_minutes, 3);
        sViewsWithIds.put(R.id.tv_seconds, 4);
        sViewsWithIds.put(R.id.tv_original_price, 5);
        sViewsWithIds.put(R.id.tv_current_price, 6);
        sViewsWithIds.put(R.id.tv_amazon_payment_info, 7);
        sViewsWithIds.put(R.id.tv_terms, 8);
        sViewsWithIds.put(R.id.tv_privacy, 9);
        sViewsWithIds.put(R.id.btn_sub, 10);
    }

    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final JTFlipTextView tvHours;
    @NonNull
    public final JTFlipTextView tvMinutes;
    @NonNull
    public final JTFlipTextView tvSeconds;
    @NonNull
    public final TextView tvOriginalPrice;
    @NonNull
    public final TextView tvCurrentPrice;
    @NonNull
    public final TextView tvAmazonPaymentInfo;
    @NonNull
    public final TextView tvTerms;
    @NonNull
    public final TextView tvPrivacy;
    /**
     * Typed as TextView, so the layout's view with this id must be a TextView or a subclass, or
     * the cast in the constructor fails.
     */
    @NonNull
    public final TextView btnSub;

    /**
     * All ones until invalidateAll in the constructor sets 0x1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSupportVipDiscountPurchaseBinding(@NonNull View root) {
        // No binding component is given. Eleven slots hold the root at 0 and the ten id views at 1
        // to 10.
        this(root, mapBindings(null, root, 11, null, sViewsWithIds));
    }

    private FragmentSupportVipDiscountPurchaseBinding(View root, Object[] bindings) {
        // Local field count 0: no observable is watched.
        super(null, root, 0);
        // Each cast throws ClassCastException if the view at that slot has another type.
        toolbar = (MaterialToolbar) bindings[1];
        tvHours = (JTFlipTextView) bindings[2];
        tvMinutes = (JTFlipTextView) bindings[3];
        tvSeconds = (JTFlipTextView) bindings[4];
        tvOriginalPrice = (TextView) bindings[5];
        tvCurrentPrice = (TextView) bindings[6];
        tvAmazonPaymentInfo = (TextView) bindings[7];
        tvTerms = (TextView) bindings[8];
        tvPrivacy = (TextView) bindings[9];
        btnSub = (TextView) bindings[10];
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so it can be found from the view.
        setRootTag(root);
        // Queues the first pass, which only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough, because there is nothing but the full rebind to track.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending from construction or invalidateAll until executeBindings clears the flag.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions are bound; the pass only marks the binding clean.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
