/*
 * Holds the views of the phone layout of a subscription discount page and sets no data on them.
 * The page has yearly and monthly plan cards, hours, minutes and seconds flip text views, a
 * subscribe button and terms text. The static table pairs view ids with indexes, and the
 * constructor passes the inflated views to the base class. One dirty flag, changed under this
 * object's lock, tells whether a rebind is pending; running the bindings only clears it.
 */
package unnamed;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.view.JTFlipTextView;
import com.cyvabex.kids.android.R;

/**
 * The binding of the discount plan A page (layout fragment_support_vip_discount_plan_a, phone form).
 */
public final class FragmentSupportVipDiscountPlanABinding extends ViewDataBindingBase {

    /**
     * Maps the phone layout's view ids to the binding's view indexes 1 to 22.
     */
    public static final SparseIntArray viewsWithIds;

    /**
     * Zero when nothing is pending; within this class only 0x1 is written to it, and every read
     * and write happens while holding this object's lock.
     */
    public long dirtyFlags;

    static {
        // Built once at class load and shared by every instance of this binding.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.ivTopImage, 1);
        viewsWithIds.put(R.id.toolbar, 2);
        viewsWithIds.put(R.id.svProductContainer, 3);
        viewsWithIds.put(R.id.clYearlyContainer, 4);
        viewsWithIds.put(R.id.tvYearlyDiscountPrice, 5);
        viewsWithIds.put(R.id.tvYearlyOriginalPrice, 6);
        viewsWithIds.put(R.id.tvYearlySavePercent, 7);
        viewsWithIds.put(R.id.ivYearlySelected, 8);
        viewsWithIds.put(R.id.clMonthlyContainer, 9);
        viewsWithIds.put(R.id.tvMonthlyDiscountPrice, 10);
        viewsWithIds.put(R.id.tvMonthlyOriginalPrice, 11);
        viewsWithIds.put(R.id.tvMonthlySavePercent, 12);
        viewsWithIds.put(R.id.ivMonthlySelected, 13);
        viewsWithIds.put(R.id.tvTermsAndPrivacy, 14);
        viewsWithIds.put(R.id.buttonBgView, 15);
        viewsWithIds.put(R.id.ftvHours, 16);
        viewsWithIds.put(R.id.tvColon1, 17);
        viewsWithIds.put(R.id.ftvMinutes, 18);
        viewsWithIds.put(R.id.tvColon2, 19);
        viewsWithIds.put(R.id.ftvSeconds, 20);
        viewsWithIds.put(R.id.tvSubscribe, 21);
        viewsWithIds.put(R.id.tvCancelAnyTime, 22);
    }

    /**
     * Takes the views already found in the inflated layout and hands them, in the same order, to
     * the base class; it binds nothing itself.
     */
    public FragmentSupportVipDiscountPlanABinding(Object bindingComponent, View root, View buttonBgView, ConstraintLayout clMonthlyContainer, ConstraintLayout clYearlyContainer, JTFlipTextView ftvHours, JTFlipTextView ftvMinutes, JTFlipTextView ftvSeconds, AppCompatImageView ivTopImage, NestedScrollView svProductContainer, MaterialToolbar toolbar, AppCompatTextView tvCancelAnyTime, AppCompatTextView tvColon1, AppCompatTextView tvColon2, AppCompatTextView tvMonthlyDiscountPrice, AppCompatTextView tvMonthlyOriginalPrice, AppCompatTextView tvMonthlySavePercent, AppCompatTextView tvSubscribe, AppCompatTextView tvTermsAndPrivacy, AppCompatTextView tvYearlyDiscountPrice, AppCompatTextView tvYearlyOriginalPrice, AppCompatTextView tvYearlySavePercent) {
        super(bindingComponent, root, buttonBgView, clMonthlyContainer, clYearlyContainer, ftvHours, ftvMinutes, ftvSeconds, ivTopImage, svProductContainer, toolbar, tvCancelAnyTime, tvColon1, tvColon2, tvMonthlyDiscountPrice, tvMonthlyOriginalPrice, tvMonthlySavePercent, tvSubscribe, tvTermsAndPrivacy, tvYearlyDiscountPrice, tvYearlyOriginalPrice, tvYearlySavePercent);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Marking everything dirty makes hasPendingBindings report true until executeBindings
            // clears the flag.
            dirtyFlags = 0x1L;
        }
        // Called after the lock is released, so the rebind request runs without holding this
        // object's monitor.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Only the flag read needs the lock; any nonzero value counts as pending.
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variable is accepted here: every id gets false and nothing is stored.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No expression touches the views, so running the bindings only resets the flag to
            // zero.
            dirtyFlags = 0L;
        }
    }
}
