/*
 * Holds the page's views as final fields, each set once in the constructor from the argument of
 * the same name, so any subclass binding and its callers reach every view directly. It registers
 * no observable fields with ViewDataBinding, so nothing here starts a rebind on its own; a
 * concrete subclass must still provide setVariable and executeBindings.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.view.JTFlipTextView;

/**
 * The data binding of the discount plan A page (fragment_support_vip_discount_plan_a): its views,
 * in the order the layout variants' bindings (PurchaseViewBinding for sw600dp-land) hand them in.
 */
public abstract class ViewDataBindingBase extends ViewDataBinding {

    /**
     * The only field typed as a plain View; every other field has a concrete widget class, so
     * callers can use those widget methods without a cast.
     */
    public final View buttonBgView;
    public final ConstraintLayout clMonthlyContainer;
    public final ConstraintLayout clYearlyContainer;
    public final JTFlipTextView ftvHours;
    public final JTFlipTextView ftvMinutes;
    public final JTFlipTextView ftvSeconds;
    public final AppCompatImageView ivTopImage;
    public final NestedScrollView svProductContainer;
    public final MaterialToolbar toolbar;
    public final AppCompatTextView tvCancelAnyTime;
    public final AppCompatTextView tvColon1;
    public final AppCompatTextView tvColon2;
    public final AppCompatTextView tvMonthlyDiscountPrice;
    public final AppCompatTextView tvMonthlyOriginalPrice;
    public final AppCompatTextView tvMonthlySavePercent;
    public final AppCompatTextView tvSubscribe;
    public final AppCompatTextView tvTermsAndPrivacy;
    public final AppCompatTextView tvYearlyDiscountPrice;
    public final AppCompatTextView tvYearlyOriginalPrice;
    public final AppCompatTextView tvYearlySavePercent;

    /**
     * Arguments follow the field order, and many share a type (eleven AppCompatTextView), so a
     * caller that swaps two of them, such as the monthly discount and original price, still
     * compiles but binds the wrong view to each field.
     */
    protected ViewDataBindingBase(Object bindingComponent, View root, View buttonBgView, ConstraintLayout clMonthlyContainer, ConstraintLayout clYearlyContainer, JTFlipTextView ftvHours, JTFlipTextView ftvMinutes, JTFlipTextView ftvSeconds, AppCompatImageView ivTopImage, NestedScrollView svProductContainer, MaterialToolbar toolbar, AppCompatTextView tvCancelAnyTime, AppCompatTextView tvColon1, AppCompatTextView tvColon2, AppCompatTextView tvMonthlyDiscountPrice, AppCompatTextView tvMonthlyOriginalPrice, AppCompatTextView tvMonthlySavePercent, AppCompatTextView tvSubscribe, AppCompatTextView tvTermsAndPrivacy, AppCompatTextView tvYearlyDiscountPrice, AppCompatTextView tvYearlyOriginalPrice, AppCompatTextView tvYearlySavePercent) {
        // The cast passes null as well as a real component; the local field count of 0 means the
        // base class tracks no observable values for this binding.
        super((DataBindingComponent) bindingComponent, root, 0);
        this.buttonBgView = buttonBgView;
        this.clMonthlyContainer = clMonthlyContainer;
        this.clYearlyContainer = clYearlyContainer;
        this.ftvHours = ftvHours;
        this.ftvMinutes = ftvMinutes;
        this.ftvSeconds = ftvSeconds;
        this.ivTopImage = ivTopImage;
        this.svProductContainer = svProductContainer;
        this.toolbar = toolbar;
        this.tvCancelAnyTime = tvCancelAnyTime;
        this.tvColon1 = tvColon1;
        this.tvColon2 = tvColon2;
        this.tvMonthlyDiscountPrice = tvMonthlyDiscountPrice;
        this.tvMonthlyOriginalPrice = tvMonthlyOriginalPrice;
        this.tvMonthlySavePercent = tvMonthlySavePercent;
        this.tvSubscribe = tvSubscribe;
        this.tvTermsAndPrivacy = tvTermsAndPrivacy;
        this.tvYearlyDiscountPrice = tvYearlyDiscountPrice;
        this.tvYearlyOriginalPrice = tvYearlyOriginalPrice;
        this.tvYearlySavePercent = tvYearlySavePercent;
    }
}
