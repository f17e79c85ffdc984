/*
 * Binding class for a purchase screen layout with no bound variables. setVariable accepts nothing,
 * and executeBindings only clears the dirty flags, so the views get their content from other code.
 * idMap gives each of the 23 listed view ids an index from 1 to 23, in the same order the
 * constructor takes those views. dirtyFlags is read and written only under this object's lock, and
 * a non-zero value means a rebind is pending.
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

public final class PurchaseViewBinding extends ViewDataBindingBase {

    public static final SparseIntArray idMap;

    /**
     * Zero means nothing is pending. invalidateAll sets it to 1 and executeBindings sets it back
     * to 0, both under the lock.
     */
    public long dirtyFlags;

    static {
        idMap = new SparseIntArray();
        idMap.put(R.id.toolbar, 1);
        idMap.put(R.id.glCenterHorizontal, 2);
        idMap.put(R.id.ivTopImage, 3);
        idMap.put(R.id.svProductContainer, 4);
        idMap.put(R.id.clYearlyContainer, 5);
        idMap.put(R.id.tvYearlyDiscountPrice, 6);
        idMap.put(R.id.tvYearlyOriginalPrice, 7);
        idMap.put(R.id.tvYearlySavePercent, 8);
        idMap.put(R.id.ivYearlySelected, 9);
        idMap.put(R.id.clMonthlyContainer, 10);
        idMap.put(R.id.tvMonthlyDiscountPrice, 11);
        idMap.put(R.id.tvMonthlyOriginalPrice, 12);
        idMap.put(R.id.tvMonthlySavePercent, 13);
        idMap.put(R.id.ivMonthlySelected, 14);
        idMap.put(R.id.tvTermsAndPrivacy, 15);
        idMap.put(R.id.buttonBgView, 16);
        idMap.put(R.id.ftvHours, 17);
        idMap.put(R.id.tvColon1, 18);
        idMap.put(R.id.ftvMinutes, 19);
        idMap.put(R.id.tvColon2, 20);
        idMap.put(R.id.ftvSeconds, 21);
        idMap.put(R.id.tvSubscribe, 22);
        idMap.put(R.id.tvCancelAnyTime, 23);
    }

    public PurchaseViewBinding(BindingComponent bindingComponent, View root, View buttonBgView, ConstraintLayout clMonthlyContainer, ConstraintLayout clYearlyContainer, JTFlipTextView ftvHours, JTFlipTextView ftvMinutes, JTFlipTextView ftvSeconds, AppCompatImageView ivTopImage, NestedScrollView svProductContainer, MaterialToolbar toolbar, AppCompatTextView tvCancelAnyTime, AppCompatTextView tvColon1, AppCompatTextView tvColon2, AppCompatTextView tvMonthlyDiscountPrice, AppCompatTextView tvMonthlyOriginalPrice, AppCompatTextView tvMonthlySavePercent, AppCompatTextView tvSubscribe, AppCompatTextView tvTermsAndPrivacy, AppCompatTextView tvYearlyDiscountPrice, AppCompatTextView tvYearlyOriginalPrice, AppCompatTextView tvYearlySavePercent) {
        super(bindingComponent, root, buttonBgView, clMonthlyContainer, clYearlyContainer, ftvHours, ftvMinutes, ftvSeconds, ivTopImage, svProductContainer, toolbar, tvCancelAnyTime, tvColon1, tvColon2, tvMonthlyDiscountPrice, tvMonthlyOriginalPrice, tvMonthlySavePercent, tvSubscribe, tvTermsAndPrivacy, tvYearlyDiscountPrice, tvYearlyOriginalPrice, tvYearlySavePercent);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The flag is set under the lock, but requestRebind is called outside it, so the
            // binding code may run on another thread and take the lock itself.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Only the flag is read under the lock. The return happens outside the lock, so the
            // answer can already be stale when the caller sees it.
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so every call returns false and nothing is stored.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole binding step, because there are no expressions to
            // evaluate.
            dirtyFlags = 0L;
        }
    }
}
