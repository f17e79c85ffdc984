/*
 * Shows the family-plan purchase dialog: three plan tabs (indices 0, 1 and 2 for 12, 6 and 1
 * months) above a pager of fifteen feature pages. initPlans builds the plans with fallback prices
 * and attaches SKU ids and product names. setupViews fills tabViews and shows those prices in CNY
 * for the "alipay" and "wxpay" channels, or in USD otherwise. observeExtraPurchase then queries
 * store details and overwrites the prices and savings notes. selectTab and getSelectedSku share
 * the tabs' selected state, and purchaseOrRecover sends the chosen purchase to AccountApi after a
 * one-second delay.
 */
package com.zenrimex.cyvabex.plus;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.ViewCompat;

import butterknife.BindView;

import com.base.util.collection.CollectionUtils;
import com.zenrimex.cyvabex.account.AccountManager;
import com.zenrimex.cyvabex.analytics.AnalyticsHelper;
import com.zenrimex.cyvabex.api.AccountApi;
import com.zenrimex.cyvabex.model.DateFormatter;
import com.zenrimex.cyvabex.purchase.ProductDetail;
import com.zenrimex.cyvabex.purchase.PurchaseInfo;
import com.zenrimex.cyvabex.rx.RxPair;
import com.zenrimex.cyvabex.rx.RxTransformers;
import com.zenrimex.cyvabex.utils.ViewPagerHelper;
import com.cyvabex.R;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class FamilyDialog extends RxPurchaseDialog {

    /**
     * Assigned by FamilyDialog_ViewBinding from R.id.tv_title; onPurchaseFinished resets its text
     * each time it runs.
     */
    @BindView(com.cyvabex.R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_family;
    }

    @Override
    public void initPlans() {
        // The array order fixes the tab indices used everywhere else: 0 yearly, 1 half-year, 2
        // monthly. selectTab, getSelectedSku and the show*Price methods index tabViews and the id
        // arrays by these positions.
        plans = new PlanInfo[]{
                new PlanInfo("", "$ 99.99", 58, "", "¥728.00", 59, R.id.plan_yearly, 12),
                new PlanInfo("", "$ 69.99", 42, "", "¥508.00", 43, R.id.plan_half_year, 6),
                new PlanInfo("", "$ 19.99", 0, "", "¥148.00", 0, R.id.plan_monthly, 1),
        };
        // Both lookups pass the literal 5 (the same value getSourceType returns) and the current
        // channel. The loop below assumes each returned array has at least plans.length entries,
        // in the same order as plans.
        skuIds = skuManager.getSkuIds(5, skuManager.getChannel());
        productNames = skuManager.getProductNames(5, skuManager.getChannel());
        for (int i = 0; i < plans.length; i++) {
            plans[i].setProductName(productNames[i]);
            plans[i].setSku(skuIds[i]);
        }
    }

    @Override
    public void setupViews(View view) {
        // Only the seventh page passes a note string; every other page passes 0 in that slot.
        List<TabItem> tabItems = CollectionUtils.toList(
                new TabItem(R.drawable.family_feature_icon_1, R.string.family_feature_title_1, 0, R.drawable.family_feature_image_1),
                new TabItem(R.drawable.family_feature_icon_2, R.string.family_feature_title_2, 0, R.drawable.family_feature_image_2),
                new TabItem(R.drawable.family_feature_icon_3, R.string.family_feature_title_3, 0, R.drawable.family_feature_image_3),
                new TabItem(R.drawable.family_feature_icon_4, R.string.family_feature_title_4, 0, R.drawable.family_feature_image_4),
                new TabItem(R.drawable.family_feature_icon_5, R.string.family_feature_title_5, 0, R.drawable.family_feature_image_5),
                new TabItem(R.drawable.family_feature_icon_6, R.string.family_feature_title_6, 0, R.drawable.family_feature_image_6),
                new TabItem(R.drawable.family_feature_icon_7, R.string.family_feature_title_7, R.string.family_feature_note_7, R.drawable.family_feature_image_7),
                new TabItem(R.drawable.family_feature_icon_8, R.string.family_feature_title_8, 0, R.drawable.family_feature_image_8),
                new TabItem(R.drawable.family_feature_icon_9, R.string.family_feature_title_9, 0, R.drawable.family_feature_image_9),
                new TabItem(R.drawable.family_feature_icon_10, R.string.family_feature_title_10, 0, R.drawable.family_feature_image_10),
                new TabItem(R.drawable.family_feature_icon_11, R.string.family_feature_title_11, 0, R.drawable.family_feature_image_11),
                new TabItem(R.drawable.family_feature_icon_12, R.string.family_feature_title_12, 0, R.drawable.family_feature_image_12),
                new TabItem(R.drawable.family_feature_icon_13, R.string.family_feature_title_13, 0, R.drawable.family_feature_image_13),
                new TabItem(R.drawable.family_feature_icon_14, R.string.family_feature_title_14, 0, R.drawable.family_feature_image_14),
                new TabItem(R.drawable.family_feature_icon_15, R.string.family_feature_title_15, 0, R.drawable.family_feature_image_15)
        );
        String title = getString(R.string.family_title);
        // The adapter must exist before onPurchaseFinished runs further down, because that method
        // writes the expiry text into it.
        pagerAdapter = new PlanPagerAdapter(tabItems, true, title);
        mViewPager.setAdapter(pagerAdapter);
        //noinspection ConstantConditions
        mViewPager.setCurrentItem(getArguments() != null ?
                getArguments().getInt("extra_tab_index") : 0);
        // The listener is added only after setCurrentItem, so the initial page is not reported to
        // this dialog as a page change. That page comes from the "extra_tab_index" argument, or is
        // 0 when there are no arguments.
        mViewPager.addOnPageChangeListener(this);
        mPagerIndicator.setViewPager(mViewPager);
        ViewPagerHelper.fixViewPager(mViewPager);

        // Each plan's layout view is stored in tabViews at the plan's own index, which selectTab
        // and getSelectedSku later rely on.
        for (int i = 0; i < plans.length; i++) {
            PlanInfo data = plans[i];
            View tabView = view.findViewById(data.getViewId());
            tabViews[i] = tabView;

            TextView timeUnit = tabView.findViewById(R.id.tv_time_unit);
            // A 1-month plan gets the singular unit string, and the 6- and 12-month plans get the
            // plural; selectTab repeats this on every selection.
            if (data.getMonths() == 1) {
                timeUnit.setText(R.string.month);
            } else {
                timeUnit.setText(R.string.months);
            }

            TextView discountView = tabView.findViewById(R.id.tv_discount_tag);
            // Only the 6- and 12-month plans get tag text; the monthly tab's tag keeps its layout
            // text, and selectTab never shows it.
            if (data.getMonths() == 6) {
                discountView.setText(R.string.plan_half_year_tag);
            } else if (data.getMonths() == 12) {
                discountView.setText(R.string.plan_yearly_tag);
            }

            ((TextView) tabView.findViewById(R.id.tv_months)).setText(String.valueOf(data.getMonths()));
            // These are the fallback prices from initPlans; applyAlipayPrices or applyOtherPrices
            // may overwrite them once store details arrive.
            setPriceText(tabView, isWechatOrAlipay(skuManager.getChannel()) ? data.getPriceCny() : data.getPriceUsd());
        }

        checkBoxSubs.setVisibility(View.GONE);
        ViewCompat.setBackground(mPurchaseButton, AppCompatResources.getDrawable(requireContext(), R.drawable.bg_purchase_button));
        // The check box was hidden just above, so this branch always runs, and the button's top
        // margin is made equal to its bottom margin.
        if (checkBoxSubs.getVisibility() == View.GONE) {
            // 收起布局 调整间距
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mPurchaseButton.getLayoutParams();
            layoutParams.topMargin = layoutParams.bottomMargin;
            mPurchaseButton.setLayoutParams(layoutParams);
        }

        // Sets the title and the expiry line on first display, before the base class setup; it
        // needs pagerAdapter, which is created above.
        onPurchaseFinished();
        super.setupViews(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // selectTab walks tabViews, so it depends on setupViews having filled that array;
        // selectedIndex is inherited state.
        selectTab(selectedIndex);
    }

    @Override
    protected Observable<Boolean> observeExtraPurchase() {
        // Runs loadPurchases on the schedulers from RxTransformers.applyScheduler. Any emitted map
        // becomes true and any error becomes a single false. On subscription it logs the "family"
        // analytics event with sourceName.
        return Observable.just(this)
                .compose(RxTransformers.applyScheduler())
                .flatMap(value -> loadPurchases(value))
                .map(value -> alwaysTrue(value))
                .onErrorReturnItem(false)
                .doOnSubscribe(d -> onLoadingStart(d));
    }

    private ObservableSource loadPurchases(FamilyDialog value) throws Exception {
        // The "alipay" and "wxpay" channels are queried by SKU id with the flag false, and other
        // channels by product name with true. The returned map is keyed the same way, which is why
        // each apply method reads by skuIds or by productNames.
        if (isWechatOrAlipay(skuManager.getChannel())) {
            return skuManager.queryDetails(requireContext(), false,
                    Arrays.asList(skuIds), skuManager.getChannel()).doOnNext(map -> applyAlipayPrices(map));
        } else {
            return skuManager.queryDetails(requireContext(), true,
                    Arrays.asList(productNames), skuManager.getChannel()).doOnNext(map -> applyOtherPrices(map));
        }
    }

    /**
     * The entry at index 2 (monthly) is the base price for both savings figures; indices 1 and 0
     * are the 6- and 12-month plans.
     */
    private void applyAlipayPrices(Map map) throws Exception {
        showLifetimePrice((ProductDetail) map.get(skuIds[2]));
        showHalfYearDiscount((ProductDetail) map.get(skuIds[1]), (ProductDetail) map.get(skuIds[2]));
        showYearlyDiscount((ProductDetail) map.get(skuIds[0]), (ProductDetail) map.get(skuIds[2]));
    }

    /**
     * Same steps as applyAlipayPrices, but keyed by product name.
     */
    private void applyOtherPrices(Map map) throws Exception {
        showLifetimePrice((ProductDetail) map.get(productNames[2]));
        showHalfYearDiscount((ProductDetail) map.get(productNames[1]), (ProductDetail) map.get(productNames[2]));
        showYearlyDiscount((ProductDetail) map.get(productNames[0]), (ProductDetail) map.get(productNames[2]));
    }

    /**
     * Discards the query result, because observeExtraPurchase only needs to know whether the query
     * succeeded or failed.
     */
    private static Boolean alwaysTrue(Object o) throws Exception {
        return true;
    }

    private void onLoadingStart(Disposable d) throws Exception {
        AnalyticsHelper.logEvent(requireContext(), "family", sourceName);
    }

    @Override
    protected boolean isSubscription2(String channel) {
        // Returns true for every channel except "alipay" and "wxpay".
        return !isWechatOrAlipay(channel);
    }

    @Override
    public void selectTab(int position) {
        for (int i = 0; i < tabViews.length; i++) {
            View view = tabViews[i];
            view.setSelected(i == position);
            // The monthly tab (index 2) never shows the tag or the savings note, and the other
            // tabs show them only while selected. A hidden note becomes INVISIBLE and keeps its
            // space, whereas a hidden tag becomes GONE.
            boolean showDiscount = i != 2 && i == position;
            boolean showDiscountNote = i != 2 && i == position;
            TextView tvDiscountNote = view.findViewById(R.id.tv_discount_note);
            tvDiscountNote.setVisibility(showDiscountNote ? View.VISIBLE : View.INVISIBLE);
            TextView textView = view.findViewById(R.id.tv_discount_tag);
            textView.setVisibility(showDiscount ? View.VISIBLE : View.GONE);

            TextView timeUnit = view.findViewById(R.id.tv_time_unit);
            if (plans[i].getMonths() == 1) {
                timeUnit.setText(R.string.month);
            } else {
                timeUnit.setText(R.string.months);
            }
        }
        updatePurchaseButton();
    }

    @Override
    public String getSelectedSku() {
        String channel = skuManager.getChannel();
        // If no tab is selected the index stays 0, so the yearly plan is returned. The "alipay"
        // and "wxpay" channels get the SKU id and other channels the product name, matching the
        // keys used in loadPurchases.
        int index = 0;
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i].isSelected()) {
                index = i;
                break;
            }
        }
        return isWechatOrAlipay(channel) ? skuIds[index] : productNames[index];
    }

    private void showLifetimePrice(ProductDetail detail) {
        // A missing entry in the details map leaves the fallback price shown; otherwise the price
        // is written into tabViews[2], the monthly plan tab.
        if (detail == null) return;
        TextView textView = tabViews[2].findViewById(R.id.tv_price);
        textView.setText(detail.getPrice());
    }

    private void showHalfYearDiscount(ProductDetail rawDetail, ProductDetail detail) {
        if (rawDetail == null) return;
        // Compares the 6-month plan's per-month cost with the monthly price in detail. With 69.99
        // and 19.99: 69.99 / 6 = 11.665, and (19.99 − 11.665) × 100 / 19.99 ≈ 41.6, which rounds
        // to 42.
        float price = parsePrice(rawDetail.getPrice()) / 6;
        float basePrice = parsePrice(detail.getPrice());
        int discount = Math.round((basePrice - price) * 100 / basePrice);
        TextView textView = tabViews[1].findViewById(R.id.tv_price);
        textView.setText(rawDetail.getPrice());
        // A zero or negative saving leaves the note text unchanged.
        if (discount > 0) {
            TextView tvDiscount = tabViews[1].findViewById(R.id.tv_discount_note);
            tvDiscount.setText(getString(R.string.save_percent, String.valueOf(discount)));
        }
    }

    private void showYearlyDiscount(ProductDetail rawDetail, ProductDetail detail) {
        if (rawDetail == null) return;
        // Same calculation over 12 months. With 99.99 and 19.99: 99.99 / 12 ≈ 8.33, and (19.99 −
        // 8.33) × 100 / 19.99 ≈ 58.3, which rounds to 58.
        float price = parsePrice(rawDetail.getPrice()) / 12;
        float basePrice = parsePrice(detail.getPrice());
        int discount = Math.round((basePrice - price) * 100 / basePrice);
        TextView textView = tabViews[0].findViewById(R.id.tv_price);
        textView.setText(rawDetail.getPrice());
        if (discount > 0) {
            TextView tvDiscount = tabViews[0].findViewById(R.id.tv_discount_note);
            tvDiscount.setText(getString(R.string.save_percent, String.valueOf(discount)));
        }
    }

    @Override
    void onPurchaseFinished() {
        mTvTitle.setText(R.string.family_title);
        // Whether the expiry line shows depends on the family expiry time checked in notifyResult.
        // The date shown comes from getFormattedDate, which reads the plus expiry time. The same
        // text goes to both mRemainDays and the pager adapter; otherwise both are cleared.
        if (notifyResult()) {
            mRemainDays.setText(getString(R.string.valid_until, getFormattedDate()));
            mRemainDays.setVisibility(View.VISIBLE);
            pagerAdapter.setExpiryText(getString(R.string.valid_until, getFormattedDate()));
        } else {
            mRemainDays.setVisibility(View.GONE);
            pagerAdapter.setExpiryText("");
        }
    }

    @Override
    Observable<PurchaseInfo> purchaseOrRecover(PurchaseInfo info, String channel) {
        // Waits one second, which by default RxJava's delay does on its computation scheduler. It
        // then moves back to the main thread before dispatchPurchase, which calls requireContext.
        return Observable.just(new RxPair(info, channel))
                .delay(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(value -> dispatchPurchase(value));
    }

    private ObservableSource dispatchPurchase(RxPair value) throws Exception {
        // Zipping with a single-item Observable means at most one result is emitted. That result
        // is the PurchaseInfo passed in, paired with the first value AccountApi.purchase emits;
        // passThroughOrder drops that Integer.
        return AccountApi.purchase(requireContext(), (String) value.getSecond(), (PurchaseInfo) value.getFirst())
                .zipWith(Observable.just((PurchaseInfo) value.getFirst()), (integer, two) -> passThroughOrder(integer, two));
    }

    @Override
    String getRenewalText() {
        return getString(R.string.renewal_text);
    }

    @Override
    String getSourceId() {
        return "family";
    }

    @Override
    int getSourceType() {
        return 5;
    }

    @Override
    String getFormattedDate() {
        // Uses the fixed pattern yyyy/MM/dd in the default locale; this date fills the valid_until
        // strings.
        return DateFormatter.format(
                AccountManager.getInstance(requireContext()).getPlusExpireTime(),
                "yyyy/MM/dd", Locale.getDefault());
    }

    @Override
    String getExpiryDate() {
        // Unlike getFormattedDate, this uses the default locale's default date style.
        return SimpleDateFormat.getDateInstance().format(new Date(AccountManager.getInstance(getContext()).getPlusExpireTime()));
    }

    private boolean isWechatOrAlipay(String channel) {
        // Compares the channel strings exactly; null or any other value matches neither.
        return "alipay".equals(channel) || "wxpay".equals(channel);
    }

    private boolean notifyResult() {
        // True only while the family expiry time, in epoch milliseconds, is strictly later than
        // the current time.
        return AccountManager.getInstance(getContext()).getFamilyExpireTime() > System.currentTimeMillis();
    }

    public static Bundle buildArguments(String source) {
        // Only the source varies; 0 and false are always passed to newArguments.
        return newArguments(0, source, false);
    }

    @Override
    public String getPayScene() {
        return "payFamily";
    }

    private static PurchaseInfo passThroughOrder(Integer integer, PurchaseInfo info) throws Exception {
        return info;
    }

    @Override
    boolean canRetry() {
        return true;
    }
}
