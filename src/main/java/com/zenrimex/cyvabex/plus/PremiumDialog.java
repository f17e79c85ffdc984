/*
 * Premium purchase dialog: it builds three plans, a pager of thirteen benefit pages and the plan
 * tabs, then keeps the title and expiry text in step with the account's premium state.
 * observeExtraPurchase merges two reactive branches. One loads subscription prices, checks
 * existing purchases and restores any that are not yet restored; the other loads in-app prices.
 * Each branch turns its errors into false. The plans, productNames and skuIds arrays share one
 * index order (year at 0, six months at 1, month at 2), which the price callbacks and the tab
 * setup rely on.
 */
package com.zenrimex.cyvabex.plus;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.ViewCompat;

import butterknife.BindView;

import com.cyvabex.R;
import com.zenrimex.cyvabex.account.AccountManager;
import com.zenrimex.cyvabex.analytics.AnalyticsHelper;
import com.zenrimex.cyvabex.model.DateFormatter;
import com.zenrimex.cyvabex.purchase.ProductDetail;
import com.zenrimex.cyvabex.purchase.PurchaseInfo;
import com.zenrimex.cyvabex.rx.RxTransformers;
import com.zenrimex.cyvabex.utils.DeviceUtils2;
import com.zenrimex.cyvabex.utils.ViewPagerHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PremiumDialog extends RxPurchaseDialog {

    @BindView(com.cyvabex.R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_premium;
    }

    /**
     * setupViews and the price callbacks index into plans, skuIds and productNames, so these
     * arrays must be filled here first.
     */
    @Override
    public void initPlans() {
        // Index order: 0 is twelve months, 1 is six months and 2 is one month, each tied to its
        // tab view id. The price strings are fixed defaults set here.
        plans = new PlanInfo[3];
        plans[0] = new PlanInfo("", "$ 54.99", 54, "", "¥363.00", 56, R.id.plan_one_year, 12);
        plans[1] = new PlanInfo("", "$ 34.99", 42, "", "¥233.00", 43, R.id.plan_six_months, 6);
        plans[2] = new PlanInfo("", "$ 9.99", 0, "", "¥68.00", 0, R.id.plan_one_month, 1);
        // Both sku lists are read with the same source number and currency and are indexed like
        // plans. Each needs at least three entries, or the loop below fails.
        skuIds = purchaseHelper.getInAppSkus(2, purchaseHelper.getCurrency());
        productNames = purchaseHelper.getSubscriptionSkus(2, purchaseHelper.getCurrency());
        for (int i = 0; i < plans.length; i++) {
            plans[i].setSubscriptionSku(productNames[i]);
            plans[i].setInAppSku(skuIds[i]);
        }
    }

    @Override
    public void setupViews(View view) {
        // Thirteen benefit pages, each with an icon, a text and an image; the third argument is 0
        // for all of them.
        List<TabItem> tabItems = com.google.common.collect.Lists.newArrayList(new TabItem[]{
                new TabItem(R.drawable.ic_premium_benefit_1, R.string.premium_benefit_1, 0,
                        R.drawable.img_premium_benefit_1),
                new TabItem(R.drawable.ic_premium_benefit_2, R.string.premium_benefit_2, 0,
                        R.drawable.img_premium_benefit_2),
                new TabItem(R.drawable.ic_premium_benefit_3, R.string.premium_benefit_3, 0,
                        R.drawable.img_premium_benefit_3),

                new TabItem(R.drawable.ic_premium_benefit_4, R.string.premium_benefit_4, 0,
                        R.drawable.img_premium_benefit_4),
                new TabItem(R.drawable.ic_premium_benefit_5, R.string.premium_benefit_5, 0,
                        R.drawable.img_premium_benefit_5),
                new TabItem(R.drawable.ic_premium_benefit_6, R.string.premium_benefit_6, 0,
                        R.drawable.img_premium_benefit_6),

                new TabItem(R.drawable.ic_premium_benefit_7, R.string.premium_benefit_7, 0,
                        R.drawable.img_premium_benefit_7),
                new TabItem(R.drawable.ic_premium_benefit_8, R.string.premium_benefit_8, 0,
                        R.drawable.img_premium_benefit_8),
                new TabItem(R.drawable.ic_premium_benefit_9, R.string.premium_benefit_9, 0,
                        R.drawable.img_premium_benefit_9),

                new TabItem(R.drawable.ic_premium_benefit_10, R.string.premium_benefit_10, 0,
                        R.drawable.img_premium_benefit_10),
                new TabItem(R.drawable.ic_premium_benefit_11, R.string.premium_benefit_11, 0,
                        R.drawable.img_premium_benefit_11),
                new TabItem(R.drawable.ic_premium_benefit_12, R.string.premium_benefit_12, 0,
                        R.drawable.img_premium_benefit_12),

                new TabItem(R.drawable.ic_premium_benefit_13, R.string.premium_benefit_13, 0,
                        R.drawable.img_premium_benefit_13)
        });
        // The title given here is replaced later by onPurchaseFinished, which sets the adapter
        // title again.
        pagerAdapter = new PlanPagerAdapter(tabItems, true, getString(R.string.premium_title));
        mViewPager.setAdapter(pagerAdapter);
        // Opens on the page given by extra_tab_index. Without arguments, or when the key is absent
        // (getInt returns 0), it opens on page 0.
        mViewPager.setCurrentItem(getArguments() != null ? getArguments().getInt("extra_tab_index") : 0);
        mViewPager.addOnPageChangeListener(this);
        mPagerIndicator.setViewPager(mViewPager);
        ViewPagerHelper.setup(mViewPager);
        // Each plan fills the tab view with its own id and stores it in tabViews at the same
        // index, so tabViews follows the plan order.
        for (int i = 0; i < plans.length; i++) {
            PlanInfo planInfo = plans[i];
            View tabView = view.findViewById(planInfo.getViewId());
            tabViews[i] = tabView;
            TextView tvTag = tabView.findViewById(R.id.tv_plan_unit);
            // Example: the one-month plan gets the singular unit and keeps the layout's tag text,
            // while the six- and twelve-month plans get plural units and their own tag strings.
            if (planInfo.getMonths() == 1) {
                tvTag.setText(R.string.month);
            } else {
                tvTag.setText(R.string.months);
            }
            TextView tvDiscount = tabView.findViewById(R.id.tv_plan_tag);
            if (planInfo.getMonths() == 6) {
                tvDiscount.setText(R.string.plan_tag_six_months);
            } else if (planInfo.getMonths() == 12) {
                tvDiscount.setText(R.string.plan_tag_one_year);
            }
            ((TextView) tabView.findViewById(R.id.tv_plan_months)).setText(String.valueOf(planInfo.getMonths()));
            // Prices follow the current checkbox: when checked, the subscription price and
            // discount are shown; when unchecked, the in-app ones.
            setPriceText(tabView, checkBoxSubs.isChecked() ?
                    planInfo.getSubsPrice() : planInfo.getInAppPrice());
            setDiscountText(tabView, checkBoxSubs.isChecked() ?
                    planInfo.getSubsDiscount() : planInfo.getInAppDiscount());
        }
        // The checkbox, and with it the subscription choice, is offered only on a subscription
        // channel.
        checkBoxSubs.setVisibility(DeviceUtils2.isSubscriptionChannel() ? View.VISIBLE : View.GONE);
        ViewCompat.setBackground(mPurchaseButton, AppCompatResources.getDrawable(requireContext(),
                R.drawable.bg_premium_purchase_button));
        // Once the checkbox is hidden, the bottom margin is copied into the top margin, and
        // setLayoutParams applies the change.
        if (checkBoxSubs.getVisibility() == View.GONE) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mPurchaseButton.getLayoutParams();
            // noinspection SuspiciousNameCombination
            lp.topMargin = lp.bottomMargin;
            mPurchaseButton.setLayoutParams(lp);
        }
        // Sets the title and expiry text before the base setup runs.
        onPurchaseFinished();
        super.setupViews(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies the selection for selectedIndex once the activity and views exist.
        selectTab(selectedIndex);
    }

    @Override
    protected Observable<Boolean> observeExtraPurchase() {
        // The purchase-open analytics event is sent when the chain is subscribed, before any query
        // runs. Any error still left from queryPurchases ends as a single false.
        return Observable.just(this).compose(RxTransformers.applySchedulers())
                .flatMap(this::queryPurchases)
                .onErrorReturnItem(false)
                .doOnSubscribe(this::onLoadingStart);
    }

    /**
     * Merges two independent branches, so both queries run and their results interleave. Below the
     * subscription branch comes an in-app branch that prices each plan from the in-app product
     * details and emits true, or false on error.
     */
    private ObservableSource<Boolean> queryPurchases(PremiumDialog dialog) throws Exception {
        // The subscription branch runs in order. It prices each plan from the subscription
        // details, fetches existing purchases and keeps those with a restore sku. It then tries to
        // restore each one not yet restored and keeps only the last result. A failed price step
        // becomes false, so the purchase query still runs. With no matching purchase, takeLast(1)
        // emits nothing and showKeepBuyingDialog is not called.
        return Observable.merge(purchaseHelper.querySkuDetails(requireContext(), true, Arrays.asList(productNames),
                purchaseHelper.getCurrency())
                .doOnNext(this::processOneMonthPurchase)
                .doOnNext(this::processSixMonthsPurchase)
                .doOnNext(this::processOneYearPurchase)
                .map(PremiumDialog::markSuccess)
                .onErrorReturnItem(false)
                .flatMap(this::observePurchaseResult)
                .map(this::collectPurchases)
                .flatMap(PremiumDialog::emitPurchases)
                .flatMap(this::showPurchaseDialog)
                .takeLast(1)
                .doOnNext(this::showKeepBuyingDialog)
                .onErrorReturnItem(false),
                purchaseHelper.querySkuDetails(requireContext(), false, Arrays.asList(skuIds),
                        purchaseHelper.getCurrency())
                .doOnNext(this::processOneMonthRestore)
                .doOnNext(this::processSixMonthsRestore)
                .doOnNext(this::processOneYearRestore)
                .map(PremiumDialog::markRestoreSuccess)
                .onErrorReturnItem(false));
    }

    /**
     * Each price callback passes its plan's own detail, the plan index, true for subscription and
     * always the one-month detail as the last argument. A sku missing from the map gives null for
     * that detail. Example: six months passes the productNames[1] detail, index 1, and the
     * productNames[2] detail.
     */
    private void processOneMonthPurchase(Map<String, ProductDetail> productDetailMap)
            throws Exception {
        updatePlanPrices(productDetailMap.get(productNames[2]),
                2, true, productDetailMap.get(productNames[2]));
    }

    private void processSixMonthsPurchase(Map<String, ProductDetail> productDetailMap)
            throws Exception {
        updatePlanPrices(productDetailMap.get(productNames[1]),
                1, true, productDetailMap.get(productNames[2]));
    }

    private void processOneYearPurchase(Map<String, ProductDetail> productDetailMap)
            throws Exception {
        updatePlanPrices(productDetailMap.get(productNames[0]),
                0, true, productDetailMap.get(productNames[2]));
    }

    /**
     * Any successful price load maps to true, a value that observePurchaseResult ignores.
     */
    private static Boolean markSuccess(Map<String, ProductDetail> productDetailMap)
            throws Exception {
        return true;
    }

    private ObservableSource<Map<String, PurchaseInfo>> observePurchaseResult(Boolean ignore)
            throws Exception {
        // Returns purchases keyed by sku, which collectPurchases then looks up by restore sku.
        return purchaseHelper.queryPurchases(getContext(), purchaseHelper.getCurrency());
    }

    private List<PurchaseInfo> collectPurchases(Map<String, PurchaseInfo> purchaseInfoMap)
            throws Exception {
        List<PurchaseInfo> purchases = com.google.common.collect.Lists.newArrayList();
        // This local array hides the skuIds field. Only purchases for these restore skus are kept,
        // in the order of the list. A null list or no match yields an empty list.
        String[] skuIds = purchaseHelper.getRestoreSkus(2, purchaseHelper.getCurrency());
        if (skuIds != null) {
            for (String skuId : skuIds) {
                PurchaseInfo purchaseInfo = purchaseInfoMap.get(skuId);
                if (purchaseInfo != null) {
                    purchases.add(purchaseInfo);
                }
            }
        }
        return purchases;
    }

    private static ObservableSource<PurchaseInfo> emitPurchases(List<PurchaseInfo> purchases)
            throws Exception {
        // Emits each purchase as its own item, so showPurchaseDialog runs once per purchase; an
        // empty list emits nothing.
        return Observable.fromArray(purchases.toArray(new PurchaseInfo[0]));
    }

    private ObservableSource<Boolean> showPurchaseDialog(PurchaseInfo purchaseInfo)
            throws Exception {
        // An already restored purchase yields false without any call. Other purchases go through
        // PlusUtils.restorePurchase, with errors turned into false, so one failed restore does not
        // stop the rest.
        if (purchaseInfo.isRestored()) {
            return Observable.just(false);
        } else {
            return PlusUtils.restorePurchase(requireContext(), purchaseInfo, "premium", "restore", from,
                    purchaseHelper, purchaseHelper.getCurrency())
                    .onErrorReturnItem(false);
        }
    }

    /**
     * In-app counterparts of the purchase callbacks: they use the same index pairs, pass false for
     * in-app and always pass the one-month in-app detail as the last argument.
     */
    private void processOneMonthRestore(Map<String, ProductDetail> productDetailMap)
            throws Exception {
        updatePlanPrices(productDetailMap.get(skuIds[2]),
                2, false, productDetailMap.get(skuIds[2]));
    }

    private void processSixMonthsRestore(Map<String, ProductDetail> productDetailMap)
            throws Exception {
        updatePlanPrices(productDetailMap.get(skuIds[1]),
                1, false, productDetailMap.get(skuIds[2]));
    }

    private void processOneYearRestore(Map<String, ProductDetail> productDetailMap) throws Exception {
        updatePlanPrices(productDetailMap.get(skuIds[0]),
                0, false, productDetailMap.get(skuIds[2]));
    }

    private static Boolean markRestoreSuccess(Map<String, ProductDetail> productDetailMap)
            throws Exception {
        return true;
    }

    private void showKeepBuyingDialog(Boolean ignore) throws Exception {
        // Runs after the last restore result to refresh the title and expiry text.
        onPurchaseFinished();
    }

    private void onLoadingStart(Disposable ignore) throws Exception {
        // Records the purchase page being opened, with the "premium" source and the caller's from
        // value.
        AnalyticsHelper.trackPurchaseOpen(requireContext(), "premium", from);
    }

    @Override
    protected boolean isSubscription2(String sku) {
        // The answer comes from the checkbox state and the selected plan index alone.
        return isSubsSelected(checkBoxSubs.isChecked(), selectedIndex);
    }

    @Override
    String getRenewalText() {
        return getString(R.string.premium_renewal);
    }

    @Override
    String getFormattedDate() {
        // Uses the yyyy/MM/dd form in the valid-until text; getExpiryDate formats the same premium
        // due in the locale's default date style.
        return DateFormatter.format(AccountManager.getInstance(requireContext()).getPremiumDue(), "yyyy/MM/dd",
                Locale.getDefault());
    }

    @Override
    String getExpiryDate() {
        return SimpleDateFormat.getDateInstance().format(new Date(AccountManager.getInstance(
                getContext()).getPremiumDue()));
    }

    @Override
    void onPurchaseFinished() {
        // Example: a lapsed member who has purchased before sees the renew title; a current
        // member, or someone who never bought, sees the plain premium title.
        if (!PlusState.isPremium(getContext()) && PurchaseStateChecker.hasPurchased(getContext())) {
            mTvTitle.setText(R.string.renew_premium);
            pagerAdapter.setTitle(getString(R.string.renew_premium));
        } else {
            mTvTitle.setText(R.string.premium_title);
            pagerAdapter.setTitle(getString(R.string.premium_title));
        }
        // Current members see the expiry date in both the dialog and the pager. Otherwise the
        // remaining-days view is hidden and the pager subtitle is cleared.
        if (PlusState.isPremium(getContext())) {
            mRemainDays.setText(getString(R.string.valid_until, getFormattedDate()));
            pagerAdapter.setSubtitle(getString(R.string.valid_until, getFormattedDate()));
        } else {
            mRemainDays.setVisibility(View.GONE);
            pagerAdapter.setSubtitle("");
        }
    }

    public static Bundle newArguments(String from) {
        // The from value is stored in the arguments; MembershipActivity passes "wallet".
        return RxPurchaseDialog.createArguments(0, from, false);
    }

    @Override
    boolean canRetry() {
        return true;
    }

    @Override
    public String getPageName() {
        return "payPremium";
    }

    @Override
    int getSourceType() {
        // The same number 2 is used for the sku lookups in initPlans and collectPurchases.
        return 2;
    }

    @Override
    String getSourceId() {
        return "premium";
    }
}
