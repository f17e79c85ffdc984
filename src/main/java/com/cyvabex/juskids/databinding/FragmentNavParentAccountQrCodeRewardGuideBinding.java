/*
 * Binds the QR-code reward guide screen by hand. The constructor collects the root plus seven
 * views by id into eight slots, casts each one to its field type, tags the root with this binding
 * and schedules a rebind. With no variables or observed fields, that rebind only clears the dirty
 * flag.
 */
package com.cyvabex.juskids.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.juskids.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binding of fragment_nav_parent_account_qr_code_reward_guide (normally generated): the reward
 * guide of the parent-account QR code: toolbar, background, the scrolling content with its two
 * cards, the claim title and the claim button. The layout binds no variables; slot 0 is the root.
 */
public class FragmentNavParentAccountQrCodeRewardGuideBinding extends ViewDataBinding {

    /**
     * Ids map to slots 1 to 7, in the order the constructor reads them; changing a number here
     * means changing the matching cast.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.background, 2);
        sViewsWithIds.put(R.id.scroll_content, 3);
        sViewsWithIds.put(R.id.card_first, 4);
        sViewsWithIds.put(R.id.card_second, 5);
        sViewsWithIds.put(R.id.tv_claim_title, 6);
        sViewsWithIds.put(R.id.btn_claim, 7);
    }

    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final View background;
    @NonNull
    public final View scrollContent;
    @NonNull
    public final View cardFirst;
    @NonNull
    public final View cardSecond;
    @NonNull
    public final TextView tvClaimTitle;
    /**
     * The claim button is typed as AppCompatTextView, so the layout's view must be one or the cast
     * fails.
     */
    @NonNull
    public final AppCompatTextView btnClaim;

    /**
     * Public; all ones until the constructor's invalidateAll sets it to 1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * No component is accepted; null is passed both to mapBindings and to the superclass.
     */
    public FragmentNavParentAccountQrCodeRewardGuideBinding(@NonNull View root) {
        this(root, mapBindings(null, root, 8, null, sViewsWithIds));
    }

    private FragmentNavParentAccountQrCodeRewardGuideBinding(View root, Object[] bindings) {
        super(null, root, 0);
        toolbar = (MaterialToolbar) bindings[1];
        background = (View) bindings[2];
        scrollContent = (View) bindings[3];
        cardFirst = (View) bindings[4];
        cardSecond = (View) bindings[5];
        tvClaimTitle = (TextView) bindings[6];
        btnClaim = (AppCompatTextView) bindings[7];
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root's tag so it can be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, since the layout has no variables to set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
