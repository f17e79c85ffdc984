/*
 * Connects an RxPurchaseDialog to its layout. It fills the remaining-days text, view pager,
 * indicator, subscription checkbox, purchase button and sub-content text. It also wires the
 * checkbox, the purchase button, the three plan tabs and the close icon to the dialog's handlers.
 * PremiumDialog_ViewBinding extends this class, so these bindings are in place before its title is
 * bound.
 */
package com.zenrimex.cyvabex.plus;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.R;
import com.zenrimex.cyvabex.view.FixedCirclePageIndicator;

public class RxPurchaseDialog_ViewBinding implements Unbinder {
    private RxPurchaseDialog target;

    public RxPurchaseDialog_ViewBinding(RxPurchaseDialog target, View view) {
        this.target = target;
        target.mRemainDays = Utils.findRequiredViewAsType(view, R.id.tv_remain_days, "field 'mRemainDays'",
                TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'mViewPager'",
                ViewPager.class);
        target.mPagerIndicator = Utils.findRequiredViewAsType(view, R.id.pager_indicator, "field 'mPagerIndicator'",
                FixedCirclePageIndicator.class);
        // The checkbox view is looked up once and serves both as the checkBoxSubs field and as the
        // listener's source; castView throws if the view is not a CheckBox.
        View checkBoxSubsView = Utils.findRequiredView(view, R.id.checkbox_subs,
                "field 'checkBoxSubs' and method 'onToggleSubs'");
        target.checkBoxSubs = Utils.castView(checkBoxSubsView, R.id.checkbox_subs, "field 'checkBoxSubs'",
                CheckBox.class);
        this.checkBoxSubsView = checkBoxSubsView;
        ((CompoundButton) checkBoxSubsView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onToggleSubs(p0);
            }
        });
        View purchaseButtonView = Utils.findRequiredView(view, R.id.btn_purchase,
                "field 'mPurchaseButton' and method 'onPurchase'");
        target.mPurchaseButton = Utils.castView(purchaseButtonView, R.id.btn_purchase, "field 'mPurchaseButton'",
                Button.class);
        this.purchaseButtonView = purchaseButtonView;
        // Purchase clicks are debounced like the other click bindings, so a fast double tap
        // triggers a single onPurchase.
        purchaseButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPurchase();
            }
        });
        target.mTvSubContent = Utils.findRequiredViewAsType(view, R.id.tv_sub_content, "field 'mTvSubContent'",
                TextView.class);
        // The three plan tab ids are the same ids PremiumDialog.initPlans gives its PlanInfo
        // entries, so tab taps and the tab setup refer to the same views.
        plusOneMonthView = Utils.findRequiredView(view, R.id.plan_one_month, "method 'onPlusOneMonthSelected'");
        plusOneMonthView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlusOneMonthSelected();
            }
        });
        plusSixMonthsView = Utils.findRequiredView(view, R.id.plan_six_months, "method 'onPlusSixMonthsSelected'");
        plusSixMonthsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlusSixMonthsSelected();
            }
        });
        plusOneYearView = Utils.findRequiredView(view, R.id.plan_one_year, "method 'onPlusOneYearSelected'");
        plusOneYearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlusOneYearSelected();
            }
        });
        // Every lookup here throws when its view is missing, so any layout bound through this
        // class must contain all these ids, iv_close included.
        closeView = Utils.findRequiredView(view, R.id.iv_close, "method 'onClose'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClose();
            }
        });
    }

    /**
     * Views with listeners attached, kept after binding.
     */
    private View checkBoxSubsView;
    private View purchaseButtonView;
    private View plusOneMonthView;
    private View plusSixMonthsView;
    private View plusOneYearView;
    private View closeView;
}
