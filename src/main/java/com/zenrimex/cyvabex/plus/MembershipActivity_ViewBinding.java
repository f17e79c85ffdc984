/*
 * Connects MembershipActivity to its layout. The constructor fills the activity's four summary
 * TextView fields and attaches a click listener to six rows, each forwarding to the matching
 * activity method. The row views are kept in private fields after binding.
 */
package com.zenrimex.cyvabex.plus;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class MembershipActivity_ViewBinding implements Unbinder {
    private MembershipActivity target;

    public MembershipActivity_ViewBinding(MembershipActivity target, View view) {
        this.target = target;

        // Each lookup throws when the id is absent from the layout or the view has the wrong type,
        // and the quoted text names the field in that error. The layout must therefore contain all
        // four views for the activity to bind at all.
        target.mTvSummaryPremium = Utils.findRequiredViewAsType(view, R.id.tv_summary_premium,
                "field 'mTvSummaryPremium'", TextView.class);
        target.mTvSummaryPlus = Utils.findRequiredViewAsType(view, R.id.tv_summary_plus,
                "field 'mTvSummaryPlus'", TextView.class);
        target.mTvSummaryPremiumFamily = Utils.findRequiredViewAsType(view, R.id.tv_summary_premium_family,
                "field 'mTvSummaryPremiumFamily'", TextView.class);
        target.mTvSummaryPremiumEducation = Utils.findRequiredViewAsType(view, R.id.tv_summary_premium_education,
                "field 'mTvSummaryPremiumEducation'", TextView.class);

        // DebouncingOnClickListener drops further clicks that arrive right after one is handled,
        // so a quick double tap opens one page or dialog rather than two.
        pointsView = Utils.findRequiredView(view, R.id.item_points, "method 'onStartCyvaBexPointsActivity'");
        pointsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStartCyvaBexPointsActivity();
            }
        });
        // The premium row always opens the dialog, while the plus row's handler decides between a
        // toast and a dialog.
        premiumView = Utils.findRequiredView(view, R.id.item_premium, "method 'onClickPremium'");
        premiumView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPremium();
            }
        });
        plusView = Utils.findRequiredView(view, R.id.item_plus, "method 'onClickPlus'");
        plusView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPlus();
            }
        });
        premiumFamilyView = Utils.findRequiredView(view, R.id.item_premium_family, "method 'onClickPremiumFamily'");
        premiumFamilyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPremiumFamily();
            }
        });
        educationView = Utils.findRequiredView(view, R.id.item_premium_education, "method 'onStartPremiumEducation'");
        educationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStartPremiumEducation();
            }
        });
        // The wallet-out row opens a web page through the static MembershipActivity.openWalletOut
        // helper.
        walletOutView = Utils.findRequiredView(view, R.id.item_wallet_out, "method 'onStartWalletOutActivity'");
        walletOutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStartWalletOutActivity();
            }
        });
    }

    /**
     * References to the six clickable rows whose listeners were set in the constructor.
     */
    private View pointsView;
    private View premiumView;
    private View plusView;
    private View premiumFamilyView;
    private View educationView;
    private View walletOutView;
}
