/*
 * Shows a purchase dialog with three plan tabs and a swiping pager, and runs the whole purchase
 * flow as RxJava chains that end when the view is destroyed. onCreate turns the arguments into a
 * starting tab and two flags, auto-pay and auto-close. onViewCreated starts a pager auto-advance
 * timer and initialises the purchase helper, after which an auto-pay click may fire. Tapping
 * purchase resolves the payment skus, then startPurchase chains prepare, buy, verify and a success
 * dialog, with fallbacks keyed on error codes and retry prompts. The purchased flag set along the
 * way goes to an optional result subject when the dialog is dismissed.
 */
package com.zenrimex.cyvabex.plus;

import com.zenrimex.cyvabex.exception.JTException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.common.collect.Lists;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.WebViewActivity;
import com.zenrimex.cyvabex.account.AccountManager;
import com.zenrimex.cyvabex.analytics.AnalyticsHelper;
import com.zenrimex.cyvabex.dialog.BaseDialog;
import com.zenrimex.cyvabex.dialog.ProgressDialogs;
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogGetAdapterFunction;
import com.zenrimex.cyvabex.dialog.rx.RxDialog;
import com.zenrimex.cyvabex.fix.FixedSpannableBuilder;
import com.zenrimex.cyvabex.helpers.JusHelper;
import com.zenrimex.cyvabex.model.DateFormatter;
import com.zenrimex.cyvabex.plus.keepbuying.KeepBuyingAdapter;
import com.zenrimex.cyvabex.plus.keepbuying.KeepBuyingItem;
import com.zenrimex.cyvabex.purchase.H5PayInfo;
import com.zenrimex.cyvabex.purchase.ProductDetail;
import com.zenrimex.cyvabex.purchase.PurchaseHelper;
import com.zenrimex.cyvabex.purchase.PurchaseInfo;
import com.zenrimex.cyvabex.rx.RxConsumer;
import com.zenrimex.cyvabex.rx.RxFunction;
import com.zenrimex.cyvabex.rx.RxPair;
import com.zenrimex.cyvabex.rx.RxTransformers;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.zenrimex.cyvabex.utils.DeviceUtils2;
import com.zenrimex.cyvabex.utils.DialogUtil;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.IntentUtils;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.view.FixedCirclePageIndicator;
import com.cyvabex.AppResourceIds;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.Exceptions;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Abstract base for plan-purchase dialogs. Methods that index plans or tabViews expect three
 * filled entries, and this class never assigns them itself; initPlans and setupViews are the
 * overridable steps run at view creation. The page-change callbacks only record the scroll state
 * that the auto-advance timer checks.
 */
public abstract class RxPurchaseDialog extends BaseDialog implements ViewPager.OnPageChangeListener {

    /**
     * Set by setPurchased as soon as a purchase item arrives, before verification. It is reported
     * by notifyResult on dismiss and stays false if nothing was bought.
     */
    private boolean purchased = false;
    /**
     * Last pager scroll state. The auto-advance timer only moves the pager while this is idle, so
     * it never fights a drag in progress.
     */
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    /**
     * Optional receiver of the outcome. When it is null, dismissing the dialog reports nothing.
     */
    private io.reactivex.subjects.Subject<Boolean> resultSubject;
    /**
     * Source tag read from "extra_from". It is passed to every analytics call made by this dialog.
     */
    String from;

    /**
     * Chosen tab: 0 is the twelve-month default, 1 is six months and 2 is one month, matching
     * onCreate and the three click handlers. getSelectedSku does not read it; it uses the tabs'
     * selected state instead.
     */
    int selectedIndex = 0;
    /**
     * Initialised in onViewCreated and released in onDestroyView, so its lifetime follows the
     * view, not the retained fragment.
     */
    PurchaseHelper purchaseHelper = new PurchaseHelper();
    /**
     * Per-tab plan data, indexed the same way as tabViews and selectedIndex.
     */
    PlanInfo[] plans;
    String[] productNames;
    String[] skuIds;
    PlanPagerAdapter pagerAdapter;
    /**
     * Always three slots. isSubsSelected and selectTab treat the last slot (index 2) specially.
     */
    View[] tabViews = new View[3];

    @BindView(com.cyvabex.R.id.pager_indicator)
    FixedCirclePageIndicator mPagerIndicator;
    @BindView(com.cyvabex.R.id.view_pager)
    ViewPager mViewPager;
    @BindView(com.cyvabex.R.id.checkbox_subs)
    CheckBox checkBoxSubs;
    @BindView(com.cyvabex.R.id.btn_purchase)
    Button mPurchaseButton;
    @BindView(com.cyvabex.R.id.tv_remain_days)
    TextView mRemainDays;
    @BindView(com.cyvabex.R.id.tv_sub_content)
    TextView mTvSubContent;

    /**
     * When true, the purchase button is clicked in code once the purchase helper has initialised.
     */
    private boolean autoPay;
    /**
     * When true, the dialog dismisses itself after retryPurchase terminates, whether it succeeded
     * or failed.
     */
    private boolean autoClose;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so fields such as selectedIndex and
        // purchased survive a rotation.
        setRetainInstance(true);
        // requireArguments throws when there are no arguments, so the plain getArguments calls
        // below are only reached with a non-null bundle.
        from = requireArguments().getString("extra_from");
        autoPay = getArguments().getBoolean("extra_pay");
        autoClose = getArguments().getBoolean("extra_auto_close");
        // The month count chooses the starting tab: 1 gives tab 2, 6 gives tab 1, and anything
        // else gives tab 0. That includes the default 12 and the 0 written by the shorter
        // newArguments overloads.
        int months = getArguments().getInt("extra_months", 12);
        if (months == 1) {
            selectedIndex = 2;
        } else if (months == 6) {
            selectedIndex = 1;
        } else {
            selectedIndex = 0;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPlans();
        // Views are prepared before the chains below start. The timer reads
        // pagerAdapter.getCount() and wraps with a modulo, so with three pages it goes 0, 1, 2, 0;
        // skip(1) drops the first tick. The auto-pay path clicks mPurchaseButton.
        setupViews(view);

        // Auto-advance the pager while it is idle.
        RxTransformers.interval(3000L, Long.MAX_VALUE).skip(1)
                .filter(aLong -> scrollState == ViewPager.SCROLL_STATE_IDLE)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> mViewPager
                        .setCurrentItem((mViewPager.getCurrentItem() + 1) % pagerAdapter.getCount(), true))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();

        // The result stream is observed only after init emits. onErrorResumeNext ends the chain
        // silently, so a failed init leaves the dialog open with no auto-pay.
        purchaseHelper.init(requireContext())
                .flatMap(result -> observePurchaseResult())
                .onErrorResumeNext(Observable.empty())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    /**
     * Merges the extra-purchase hook, which is empty by default, with a one-shot auto-pay. The
     * auto-pay emits only when autoPay is true, passes through the app's scheduler transformer,
     * then clicks the purchase button as if the user had tapped it.
     */
    private ObservableSource<Boolean> observePurchaseResult() {
        return Observable.merge(observeExtraPurchase(), Observable.just(autoPay)
                .filter(pay -> pay)
                .compose(RxTransformers.applySchedulers())
                .doOnNext(pay -> mPurchaseButton.performClick())
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes pager listeners along with the view. The helper is released here and initialised
        // again on the next onViewCreated.
        mViewPager.clearOnPageChangeListeners();
        purchaseHelper.release();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reports the result on every dismissal, whether it comes from the close button, autoClose
        // or the system.
        notifyResult();
    }

    /**
     * Empty hook, run first in onViewCreated before any view is touched.
     */
    public void initPlans() {}

    private void refreshPager() {
        // Posted from setupViews, so it runs after the pager has been attached and measured once.
        mViewPager.requestLayout();
    }

    public void setupViews(View view) {
        mViewPager.post(this::refreshPager);
        // The subscription checkbox starts checked unless subscriptions are limited on this
        // device.
        checkBoxSubs.setChecked(!DeviceUtils2.isSubsLimited());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    /**
     * Hiding the text narrows the dialog to 60% width and returns. Showing it widens the dialog to
     * 80% or 70%, depending on the wide_dialog resource. The spanned text is built only once: the
     * non-empty check makes later calls just resize. The limited variant links the support email;
     * the default variant colours a title line.
     */
    private void updateSubContent(boolean visible) {
        if (visible) {
            mTvSubContent.setVisibility(View.VISIBLE);
        } else {
            mTvSubContent.setVisibility(View.GONE);
            DialogUtil.setWidthPercent(this, 0.6f);
            return;
        }
        DialogUtil.setWidthPercent(this,
                getResources().getBoolean(AppResourceIds.bool.wide_dialog) ? 0.8f : 0.7f);
        if (!TextUtils.isEmpty(mTvSubContent.getText())) return;
        boolean isGp = DeviceUtils2.isSubsLimited();
        String sub1 = getString(AppResourceIds.string.sub_content_title);
        String sub2 = getString(AppResourceIds.string.support_email);
        String sub3 = getString(AppResourceIds.string.sub_content_first_link);
        String sub4 = getString(AppResourceIds.string.sub_content_second_link);
        SpannableStringBuilder ssb;
        String text;
        if (isGp) {
            text = getString(AppResourceIds.string.sub_content_limited, sub2, sub3, sub4);
            ssb = new FixedSpannableBuilder(text, "RxPurchaseDialog");
            // Each span starts at the first occurrence of its substring in the formatted text and
            // covers that substring's length.
            int index2 = text.indexOf(sub2);
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    String email = getString(AppResourceIds.string.support_email);
                    // A mailto SENDTO intent opens an email app addressed to the support address.
                    // startActivitySafely handles launching it.
                    Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
                    IntentUtils.startActivitySafely(requireContext(), i);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ContextCompat.getColor(requireContext(), AppResourceIds.color.link));
                    ds.setUnderlineText(false);
                }
            }, index2, index2 + sub2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // The default body is formatted with the purchase button's current text twice, then
            // the two link labels. updatePurchaseButton sets that text before calling here.
            text = sub1 + "\n"
                    + getString(AppResourceIds.string.sub_content_default, mPurchaseButton.getText().toString(),
                    mPurchaseButton.getText().toString(), sub3, sub4);
            ssb = new FixedSpannableBuilder(text, "RxPurchaseDialog");
            // The title line is only coloured like a link. A ForegroundColorSpan does not react to
            // taps.
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), AppResourceIds.color.link))
                    , 0, sub1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Both variants put sub3 and sub4 into the formatted text, so both get clickable spans
        // that open WebViewActivity.
        int index3 = text.indexOf(sub3);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.start(requireContext(), getString(AppResourceIds.string.sub_content_first_link_url),
                        getString(AppResourceIds.string.sub_content_first_link));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(requireContext(), AppResourceIds.color.link));
                ds.setUnderlineText(false);
            }
        }, index3, index3 + sub3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int index4 = text.indexOf(sub4);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.start(requireContext(), getString(AppResourceIds.string.sub_content_second_link_url),
                        getString(AppResourceIds.string.sub_content_second_link));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(requireContext(), AppResourceIds.color.link));
                ds.setUnderlineText(false);
            }
        }, index4, index4 + sub4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvSubContent.setText(ssb);
        // LinkMovementMethod is needed for the ClickableSpans to receive taps; without it the text
        // stays inert.
        mTvSubContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Records the tab, then repaints every tab and the purchase button. For a PremiumDialog on a
     * device with limited subscriptions, the checkbox shows only on the last tab. The button's top
     * margin changes only when visibility actually flips: it copies the bottom margin when the
     * checkbox is hidden, and is 2dp when it is shown.
     */
    public void selectTab(int index) {
        selectedIndex = index;

        if (DeviceUtils2.isSubsLimited() && this instanceof PremiumDialog) {
            int subsVisibility = index == tabViews.length - 1 ? View.VISIBLE : View.GONE;
            if (checkBoxSubs.getVisibility() != subsVisibility) {
                checkBoxSubs.setVisibility(subsVisibility);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)
                        mPurchaseButton.getLayoutParams();
                if (subsVisibility == View.GONE) {
                    layoutParams.topMargin = layoutParams.bottomMargin;
                } else {
                    layoutParams.topMargin = ExtendContextKt.dp2px(requireContext(), 2.0f);
                }
                mPurchaseButton.setLayoutParams(layoutParams);
            }
        }

        for (int i = 0; i < tabViews.length; i++) {
            View tabView = tabViews[i];
            // The badge and discount label show only on the selected tab, and never on tab 2. The
            // discount uses INVISIBLE instead of GONE, so every tab keeps its space for it.
            tabView.setSelected(i == index);
            tabView.findViewById(AppResourceIds.id.tab_badge).setVisibility(
                    i == index && i != 2 ? View.VISIBLE : View.GONE);
            tabView.findViewById(AppResourceIds.id.tab_discount).setVisibility(
                    i == index && i != 2 ? View.VISIBLE : View.INVISIBLE);
        }
        updatePurchaseButton();
    }

    /**
     * Takes the index from each tab view's selected state, not from the selectedIndex field, and
     * falls back to 0 when no tab is selected. It then returns the subscription sku or the
     * one-time sku, as isSubsSelected decides.
     */
    public String getSelectedSku() {
        int selectedIndex = 0;
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i].isSelected()) {
                selectedIndex = i;
                break;
            }
        }
        return isSubsSelected(checkBoxSubs.isChecked(), selectedIndex) ?
                plans[selectedIndex].getSubsSku() : plans[selectedIndex].getSku();
    }

    /**
     * Hook for another purchase trigger. The default empty stream means only auto-pay feeds
     * observePurchaseResult.
     */
    Observable<Boolean> observeExtraPurchase() {
        return Observable.empty();
    }

    /**
     * Resets the button, then shows the subscription text when the first purchase manager's name
     * equals the checked literal, or when subscriptions are limited. Otherwise the text is hidden
     * and the dialog narrowed.
     */
    void updatePurchaseButton() {
        mPurchaseButton.setEnabled(true);
        mPurchaseButton.setText(AppResourceIds.string.purchase);
        boolean besSubs = "googleplay".equals(
                JusHelper.getInstance().getPurchaseManager()[0].getName())
                || DeviceUtils2.isSubsLimited();
        updateSubContent(besSubs);
    }

    static void logPurchase(String logText) {
        LogUtils.log("PurchaseDialog", logText);
    }

    /**
     * Subscription pricing applies when the toggle is on and one of three holds: subscriptions are
     * not limited, the position is the last tab, or this is not a PremiumDialog. Example: a
     * limited PremiumDialog with the toggle on gives false for position 0 and true for position 2.
     */
    protected boolean isSubsSelected(boolean toggled, int position) {
        return toggled && (!DeviceUtils2.isSubsLimited() || position == tabViews.length - 1
                || !(this instanceof PremiumDialog));
    }

    /**
     * Default source type, passed to getSkus, buildPayload and getProductIds.
     */
    int getSourceType() {
        return 2;
    }

    /**
     * Returning false turns off the keep-buying prompt in retryOnError, so code-4 errors are not
     * retried.
     */
    boolean canRetry() {
        return false;
    }

    /**
     * Default analytics source id, passed as null to every tracking call.
     */
    String getSourceId() {
        return null;
    }

    /**
     * Default treats every sku as a one-time product, which drives the subscription flag in
     * fetchPurchaseItem.
     */
    boolean isSubscription2(String sku) {
        return false;
    }

    /**
     * Each button maps to a tab index: one month is 2, six months is 1, one year is 0.
     */
    @OnClick
    void onPlusOneMonthSelected() {
        selectTab(2);
    }

    @OnClick
    void onPlusSixMonthsSelected() {
        selectTab(1);
    }

    @OnClick
    void onPlusOneYearSelected() {
        selectTab(0);
    }

    /**
     * Repaints the price and discount of all three tabs for the new toggle state. isSubsSelected
     * is checked per tab, so under limits only the last tab may switch to subscription prices.
     */
    @OnCheckedChanged
    void onToggleSubs(CompoundButton buttonView) {
        for (int i = 0; i < tabViews.length; i++) {
            View tabView = tabViews[i];
            PlanInfo plan = plans[i];
            setPriceText(tabView, isSubsSelected(buttonView.isChecked(), i) ?
                    plan.getSubsPrice() : plan.getPrice());
            setDiscountText(tabView, isSubsSelected(buttonView.isChecked(), i) ?
                    plan.getSubsDiscount() : plan.getDiscount());
        }
    }

    @OnClick
    void onPurchase() {
        // The payment skus are looked up with the selectedIndex field. The payload is built from
        // getSelectedSku, which reads the tab views instead.
        List<String> skus = purchaseHelper.getSkus(getSourceType(),
                isSubscription2(purchaseHelper.getCurrentSku()), selectedIndex);
        // An empty list records a start and a "notSupport" failure back to back, then shows a
        // failure toast; no purchase begins.
        if (skus.isEmpty()) {
            AnalyticsHelper.trackPurchaseStart(requireContext(), getSourceId(),
                    "purchase", from, getSelectedSku());
            AnalyticsHelper.trackPurchaseFail(requireContext(), getSourceId(),
                    "purchase", from, getSelectedSku(),
                    "notSupport");
            ToastUtils.show(requireContext(), AppResourceIds.string.purchase_failed);
        } else if (skus.size() > 1) {
            // With several payment options, the user picks one from a list of display names.
            // Cancelling the list records a start and a cancel without buying anything.
            DialogUtil.showListDialog(requireContext(), AppResourceIds.string.choose_payment,
                    DialogUtil.getDisplayNames(requireContext(), skus),
                    new DialogUtil.DialogItemCallback() {
                        @Override
                        public void onItemClick(int position) {
                            String sku = skus.get(position);
                            String payload = purchaseHelper.buildPayload(getSelectedSku(),
                                    purchaseHelper.getCurrentSku(), sku, getSourceType());
                            startPurchase(payload, sku);
                        }

                        @Override
                        public void onCancel() {
                            AnalyticsHelper.trackPurchaseStart(requireContext(), getSourceId(),
                                    "purchase", from, getSelectedSku());
                            AnalyticsHelper.trackPurchaseCancel(requireContext(), getSourceId(),
                                    "purchase", from, getSelectedSku());
                        }
                    }
            );
        } else {
            String sku = skus.get(0);
            String payload = purchaseHelper.buildPayload(getSelectedSku(), purchaseHelper.getCurrentSku(),
                    sku, getSourceType());

            startPurchase(payload, sku);
        }
    }

    /**
     * Runs prepare, purchase and verification for one payment sku. Start analytics uses the
     * payload and success analytics uses the product id. The item is then paired with the sku,
     * which retryPurchase receives as its second argument. Errors go through an H5 fallback, then
     * classification for toast and analytics, then retryOnError. Any resubscription replays the
     * whole chain from the start. The final onErrorResumeNext swallows whatever is left.
     */
    private void startPurchase(String payload, String sku) {
        Observable.just(new RxPair<>(payload, sku))
                .doOnNext(pair -> AnalyticsHelper.trackPurchaseStart(requireContext(), getSourceId(),
                        "purchase", from, pair.getFirst()))
                .flatMap(pair -> purchaseHelper.prepare(getContext(), pair.getSecond())
                        .zipWith(Observable.just(pair), (ready, pair1) -> pair1))
                .flatMap(pair -> fetchPurchaseItem(pair.getFirst(), pair.getSecond()))
                .doOnNext(item -> AnalyticsHelper.trackPurchaseSuccess(requireContext(), getSourceId(),
                        "purchase", from, item.getProductId()))
                .zipWith(Observable.just(sku), RxPair::new)
                .flatMap(pair -> retryPurchase(pair.getFirst(), pair.getSecond()))
                .map(item -> true)
                .onErrorResumeNext(throwable -> {
                    // Every error reaching this point must be an JTException, otherwise the cast
                    // throws.
                    int errorCode = ((JTException) throwable).getCode();
                    // Only code -128 can switch to the H5 path; every other code passes straight
                    // to doOnError.
                    if (errorCode != -128) {
                        return Observable.error(throwable);
                    }

                    // Without H5 pay data for this sku and payload, the original -128 error
                    // continues unchanged.
                    H5PayInfo h5PayInfo = purchaseHelper.getH5PayInfo(sku, payload);
                    if (h5PayInfo == null)
                        return Observable.error(throwable);

                    // The H5 result is rebuilt as a PurchaseInfo. It counts as a subscription only
                    // when the product's flag is exactly the string "true". The item is then
                    // verified with the same helper and sku.
                    return new H5PayClient(this).pay(h5PayInfo)
                            .zipWith(Observable.just("true".equals(
                                    h5PayInfo.getProduct().isSubscription())),
                                    (result, subs) -> new PurchaseInfo()
                                            .setProductId(result.getProductId())
                                            .setOrderId(result.getOrderId())
                                            .setToken(result.getToken())
                                            .setSubscription(subs))
                            .doOnNext(item -> {
                                // The H5 path records success with the payload, where the main
                                // path uses the product id.
                                AnalyticsHelper.trackPurchaseSuccess(requireContext(), getSourceId(),
                                        "purchase", from, payload);
                            })
                            .flatMap(purchaseItem -> PurchaseVerifier.verify(requireContext(),
                                    purchaseItem, purchaseHelper, sku, null))
                            .map(result -> true);

                })
                .doOnError(new RxConsumer<Throwable>(payload) {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Classifies the final error: -128 shows a toast and records "notSupport";
                        // 4 records a cancel with no toast; 5 records a failure with no toast; any
                        // other code shows a toast and records a failure derived from the code and
                        // message.
                        logPurchase("purchase fail:" + String.valueOf(throwable));
                        JTException apiException = (JTException) throwable;

                        if (apiException.getCode() == -128) {
                            ToastUtils.show(requireContext(), AppResourceIds.string.purchase_failed);
                            AnalyticsHelper.trackPurchaseFail(requireContext(), getSourceId(),
                                    "purchase", from, (String) getFirstArg(),
                                    "notSupport");
                        } else if (apiException.getCode() == 4) {
                            AnalyticsHelper.trackPurchaseCancel(requireContext(), getSourceId(),
                                    "purchase", from, (String) getFirstArg());
                        } else {
                            if (apiException.getCode() != 5) {
                                ToastUtils.show(requireContext(), AppResourceIds.string.purchase_failed);
                            }
                            AnalyticsHelper.trackPurchaseFail(requireContext(), getSourceId(),
                                    "purchase", from, (String) getFirstArg(),
                                    JTException.getMtcTrackerError(apiException.getCode(), apiException.getMessage()));
                        }
                    }
                })
                .retryWhen(this::retryOnError)
                .onErrorResumeNext(Observable.empty())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    /**
     * Called again for each error. Only a code-4 JTException, when canRetry allows it, shows the
     * keep-buying dialog. A true answer emits, which resubscribes startPurchase's chain; a false
     * answer rethrows the original error, carried in through the RxFunction argument. Any other
     * error ends the retry loop.
     */
    private Observable<?> retryOnError(Observable<Throwable> observable) {
        return observable.flatMap(e0 -> {
            if (e0 instanceof JTException
                    && ((JTException) e0).getCode() == 4
                    && canRetry()) {
                return Observable.just(false)
                        .flatMap(v -> showKeepBuyingDialog())
                        .flatMap(new RxFunction<Boolean, ObservableSource<Boolean>>(e0) {
                            @Override
                            public ObservableSource<Boolean> apply(Boolean ok) {
                                if (ok) {
                                    return Observable.just(true);
                                } else {
                                    return Observable.error((Throwable) getFirstArg());
                                }
                            }
                        });
            }
            return Observable.error(e0);
        });
    }

    /**
     * A confirm dialog listing four reasons with icons plus a footer layout. The Boolean it emits
     * decides whether retryOnError retries.
     */
    private ObservableSource<Boolean> showKeepBuyingDialog() {
        return new RxDialog.ConfirmDialogBuilder(requireActivity())
                .setTitle(getString(AppResourceIds.string.keep_buying_title))
                .setTitleSize(20.0f)
                .setTitleMargin(ExtendContextKt.dp2px(requireContext(), 28.0f))
                .setAdapterFunction(new ConfirmDialogGetAdapterFunction() {
                    @Override
                    public RecyclerView.Adapter getAdapter() {
                        return createAdapter();
                    }

                    private BaseQuickAdapter createAdapter() {
                        KeepBuyingAdapter adapter = new KeepBuyingAdapter(Lists.newArrayList(new KeepBuyingItem[]{
                                new KeepBuyingItem(AppResourceIds.drawable.ic_keep_buying_first,
                                        getString(AppResourceIds.string.keep_buying_first)),
                                new KeepBuyingItem(AppResourceIds.drawable.ic_keep_buying_second,
                                        getString(AppResourceIds.string.keep_buying_second)),
                                new KeepBuyingItem(AppResourceIds.drawable.ic_keep_buying_third,
                                        getString(AppResourceIds.string.keep_buying_third)),
                                new KeepBuyingItem(AppResourceIds.drawable.ic_keep_buying_fourth,
                                        getString(AppResourceIds.string.keep_buying_fourth))
                        }));
                        adapter.addFooterView(View.inflate(requireContext(),
                                AppResourceIds.layout.keep_buying_footer, null));
                        return adapter;
                    }
                })
                .setPositiveText(getString(AppResourceIds.string.keep_buying_confirm))
                .setNegativeText(getString(AppResourceIds.string.cancel))
                .build().show();
    }

    /**
     * Derives a discount from a per-month price. Example: a 12-month price of "$59.99" gives 4.999
     * per month; against a reference of "$9.99", (9.99 - 4.999) * 100 / 9.99 is about 49.96,
     * rounded to 50. Both details must be non-null or nothing changes. Results go to the
     * subscription or the one-time fields, depending on isSubs.
     */
    void updatePlanPrices(ProductDetail skuDetail1, int i, boolean isSubs,
                                  ProductDetail skuDetail2) {
        if (skuDetail1 == null || skuDetail2 == null)
            return;
        PlanInfo plan = plans[i];

        float skuPrice1 = parsePrice(skuDetail1.getPrice());
        float monthlyPrice1 = skuPrice1 / plan.getMonths();
        float skuPrice2 = parsePrice(skuDetail2.getPrice());
        int discount = Math.round((skuPrice2 - monthlyPrice1) * 100 / skuPrice2);

        if (isSubs) {
            plan.setSubsPrice(skuDetail1.getPrice());
            plan.setSubsDiscount(discount);
        } else {
            plan.setPrice(skuDetail1.getPrice());
            plan.setDiscount(discount);
        }

        View tabView = tabViews[i];
        boolean besSubs = isSubsSelected(checkBoxSubs.isChecked(), i);
        // The tab text is refreshed only when this price kind is the one the toggle currently
        // shows; otherwise the stored values wait for onToggleSubs.
        if (besSubs != isSubs) return;
        setPriceText(tabView, besSubs ? plan.getSubsPrice() : plan.getPrice());
        setDiscountText(tabView, besSubs ? plan.getSubsDiscount() : plan.getDiscount());
    }

    /**
     * Keeps only digits and dots, then parses what remains. "$1,299.00" becomes 1299.0. Empty
     * input, text with no digits, or leftovers such as "1.2.3" that cannot parse all give 0.
     */
    static float parsePrice(String skuDetail) {
        if (TextUtils.isEmpty(skuDetail))
            return 0;
        char[] chars = skuDetail.toCharArray();
        StringBuilder sb = new StringBuilder();
        for (char aChar : chars) {
            if ("0123456789.".contains("" + aChar))
                sb.append(aChar);
        }
        try {
            return Float.parseFloat(sb.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static void setPriceText(View tabView, String text) {
        ((TextView) tabView.findViewById(AppResourceIds.id.tab_price))
                .setText(text);
    }

    /**
     * Zero or negative discounts clear the label instead of showing a percentage.
     */
    static void setDiscountText(View tabView, int discountPer) {
        if (discountPer > 0) {
            ((TextView) tabView.findViewById(AppResourceIds.id.tab_discount)).setText(
                    tabView.getContext()
                            .getString(AppResourceIds.string.discount_format,
                                    String.valueOf(discountPer)));
        } else {
            ((TextView) tabView.findViewById(AppResourceIds.id.tab_discount)).setText(
                    "");
        }
    }

    /**
     * Builds a request item whose product id is the payload, with its subscription flag taken from
     * isSubscription2(sku), then buys it. A code-9 failure triggers a sku-details query and one
     * retry. A code-5 failure falls back to an existing unconsumed purchase. Any emitted item
     * marks the dialog purchased and moves the tab selection to that product.
     */
    private Observable<PurchaseInfo> fetchPurchaseItem(String payload, String sku) {
        return Observable.just(new RxPair<>(payload, sku))
                .map(pair -> {
                    boolean isSubscription = isSubscription2(pair.getSecond());
                    PurchaseInfo item = new PurchaseInfo()
                            .setSubscription(isSubscription)
                            .setProductId(pair.getFirst());
                    return new RxPair<>(item, pair.getSecond(), isSubscription);
                })
                .flatMap(pair -> {
                    boolean isSubscription = pair.getThird();
                    return purchaseHelper.purchase(requireActivity(), pair.getFirst(), pair.getSecond())
                            .retryWhen(new RxFunction<Observable<Throwable>, ObservableSource<?>>(pair) {
                                // Held in the RxFunction instance, which is created for each
                                // purchase attempt. "retryCount++ < 1" passes on the first code-9
                                // error (0 < 1) and fails on the second (1 < 1), so there is at
                                // most one retry.
                                private int retryCount;

                                @Override
                                public ObservableSource<?> apply(Observable<Throwable> throwableObservable) {
                                    return throwableObservable
                                            .flatMap(e -> {
                                                if (e instanceof JTException
                                                        && ((JTException) e).getCode() == 9
                                                        && retryCount++ < 1) {
                                                    // Queries details for the requested product with a
                                                    // loading indicator. When the query emits, retryWhen
                                                    // resubscribes to the purchase.
                                                    return purchaseHelper.querySkuDetails(requireContext(),
                                                            (Boolean) ((RxPair) getFirstArg()).getThird(),
                                                            Lists.newArrayList(new String[]{((PurchaseInfo) ((RxPair) getFirstArg()).getFirst()).getProductId()}),
                                                            (String) ((RxPair) getFirstArg()).getSecond())
                                                            .doOnSubscribe(disposable -> setLoadingVisible(true))
                                                            .doOnTerminate(() -> setLoadingVisible(false))
                                                            .doOnDispose(() -> setLoadingVisible(false));
                                                }
                                                return Observable.error(e);
                                            });
                                }
                            })
                            .onErrorResumeNext(new RxFunction<Throwable, ObservableSource<PurchaseInfo>>(pair) {
                                @Override
                                public ObservableSource<PurchaseInfo> apply(Throwable throwable) {
                                    if (throwable instanceof JTException
                                            && ((JTException) throwable).getCode() == 5) {
                                        // A failed purchase query becomes an empty map, so the
                                        // lookup below finds nothing and the original code-5 error
                                        // is rethrown.
                                        return purchaseHelper.queryPurchases(requireContext(),
                                                (String) ((RxPair) getFirstArg()).getSecond())
                                                .onErrorReturnItem(new HashMap<>())
                                                .zipWith(Observable.just(throwable), RxPair::new)
                                                .map(pair2 -> {
                                                    String globalSku = purchaseHelper.getPurchaseKey(
                                                            (String) ((RxPair) getFirstArg()).getSecond(),
                                                            ((PurchaseInfo) ((RxPair) getFirstArg()).getFirst()).getProductId(),
                                                            true);
                                                    PurchaseInfo item = (PurchaseInfo) ((Map) pair2.getFirst()).get(globalSku);
                                                    // Only an existing purchase that is not consumed
                                                    // counts as a success. A missing or consumed one
                                                    // rethrows the original error through
                                                    // Exceptions.propagate.
                                                    if (item == null || item.isConsumed()) {
                                                        throw Exceptions.propagate((Throwable) pair2.getSecond());
                                                    }
                                                    return item;
                                                });
                                    }
                                    return Observable.error(throwable);
                                }
                            })
                            .doOnNext(item -> setPurchased())
                            .zipWith(Observable.just(pair), (item, pair1) -> new RxPair<>(item, pair1.getSecond(), isSubscription));
                })
                .doOnNext(pair -> {
                    PurchaseInfo item = pair.getFirst();
                    boolean isSubscription = pair.getThird();
                    item.setSubscription(isSubscription);
                    String[] plans = purchaseHelper.getProductIds(
                            getSourceType(), pair.getSecond());
                    // Gives -1 when there are no product ids for this sku or the product is not
                    // among them, and then the tab selection stays as it is.
                    int index = plans == null ? -1
                            : Arrays.asList(plans).indexOf(item.getProductId());
                    if (index >= 0) {
                        selectTab(index);
                    }
                })
                .map(RxPair::getFirst);
    }

    /**
     * Any verification or dialog error shows a retry dialog, and each emission from it calls
     * retryPurchase again with the same item and sku. Every nested attempt shows loading on
     * subscribe. Its doFinally hides loading, and also dismisses the dialog when autoClose is set.
     */
    private Observable<PurchaseInfo> retryPurchase(PurchaseInfo item, String payload) {
        return purchaseOrRecover(item, payload)
                .onErrorResumeNext(new RxFunction<Throwable, Observable<PurchaseInfo>>(item, payload) {
                    @Override
                    public Observable<PurchaseInfo> apply(Throwable throwable) {
                        return PlusUtils.showRetryDialog(requireContext(), getRenewalText())
                                .flatMap(v -> retryPurchase((PurchaseInfo) getFirstArg(), (String) getSecondArg()));
                    }
                })
                .doOnSubscribe(disposable -> setLoadingVisible(true))
                .doFinally(() -> setLoadingVisible(false))
                .doFinally(() -> {
                    if (autoClose) {
                        dismissDialog();
                    }
                });
    }
    
    /**
     * Waits one second, then verifies on the main thread, as a subscription or a one-time purchase
     * according to the item's flag. Both zips keep the original item and drop the other value.
     * Because the zipped source emits one item, only the first result passes through. The success
     * dialog must emit before the item comes out.
     */
    Observable<PurchaseInfo> purchaseOrRecover(PurchaseInfo item, String payload) {
        return Observable.just(new RxPair<>(item, payload))
                .delay(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(pair -> {
                    PurchaseInfo in = pair.getFirst();
                    String payload1 = pair.getSecond();
                    if (in.isSubscription()) {
                        return PlusUtils.verifySubscription(requireContext(), in, getSourceId(),
                                "purchase", from, purchaseHelper, payload1);
                    } else {
                        return PlusUtils.verifyPurchase(requireContext(), in, getSourceId(),
                                "purchase", from, purchaseHelper, payload1);
                    }
                }).zipWith(Observable.just(item), (result, in) -> in)
                .doOnNext(in -> onPurchaseFinished())
                .flatMap(in -> showPurchaseDialog(in))
                .zipWith(Observable.just(item), (confirmed, in) -> in);
    }

    /**
     * Empty hook, run after verification succeeds and before the success dialog.
     */
    void onPurchaseFinished() {}

    /**
     * The message combines the renewal text with the account expiry date from getExpiryDate.
     */
    private ObservableSource<Boolean> showPurchaseDialog(PurchaseInfo item) {
        return new RxDialog.ConfirmDialogBuilder(requireActivity())
                .setMessage(getString(AppResourceIds.string.purchase_success,
                        getRenewalText(), getExpiryDate()))
                .setPositiveText(getString(AppResourceIds.string.purchase_success_confirm))
                .build().show();
    }

    String getRenewalText() {
        return getString(AppResourceIds.string.renewal_text);
    }

    /**
     * Formats the account expiry time with the fixed pattern "yyyy/MM/dd" in the default locale.
     */
    String getFormattedDate() {
        return DateFormatter.format(
                AccountManager.getInstance(requireContext()).getExpireTime(), "yyyy/MM/dd", Locale.getDefault()
        );
    }

    /**
     * Uses the default locale's date style, so the success message follows device settings rather
     * than a fixed pattern.
     */
    String getExpiryDate() {
        return SimpleDateFormat.getDateInstance().format(
                new Date(AccountManager.getInstance(getContext()).getExpireTime())
        );
    }

    /**
     * Used by the autoClose path, kept apart from onClose so it can be overridden separately.
     */
    void dismissDialog() {
        dismiss();
    }

    @OnClick
    void onClose() {
        dismiss();
    }

    io.reactivex.subjects.Subject<Boolean> getResultSubject() {
        return resultSubject;
    }

    /**
     * Must be set before dismissal to receive the result; notifyResult reads it only when the
     * dialog is dismissed.
     */
    void setResultSubject(io.reactivex.subjects.Subject<Boolean> resultSubject) {
        this.resultSubject = resultSubject;
    }

    void setPurchased() {
        this.purchased = true;
    }

    /**
     * Emits the purchased flag once, then completes. RxJava subjects ignore onNext after
     * onComplete, so a repeated dismissal adds nothing.
     */
    private void notifyResult() {
        if (resultSubject != null) {
            resultSubject.onNext(purchased);
            resultSubject.onComplete();
        }
    }

    /**
     * Shows or hides the loading dialog attached to this fragment. The purchase chains call it on
     * subscribe and on termination.
     */
    void setLoadingVisible(boolean visible) {
        if (visible) {
            ProgressDialogs.LoadingDialog.show(this);
        } else {
            ProgressDialogs.LoadingDialog.hide(this);
        }
    }

    /**
     * Months 0 lands on tab 0 in onCreate, and auto-pay is off.
     */
    public static Bundle newArguments(int currentIndex, String from) {
        return newArguments(currentIndex, 0, from);
    }

    public static Bundle newArguments(int currentIndex, int months, String from) {
        return newArguments(currentIndex, months, false, from);
    }

    /**
     * Overloads without an explicit flag turn autoClose on.
     */
    public static Bundle newArguments(int currentIndex, int months, boolean pay, String from) {
        return newArguments(currentIndex, months, pay, from,true);
    }

    /**
     * The only shorter overload that lets the caller set autoClose. Months is 0 and auto-pay is
     * off.
     */
    public static Bundle newArguments(int currentIndex, String from,boolean autoClose) {
        return newArguments(currentIndex, 0, false, from,autoClose);
    }

    /**
     * Writes every key that onCreate reads, plus the tab index.
     */
    public static Bundle newArguments(int currentIndex, int months, boolean pay, String from,boolean autoClose) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_months", months);
        bundle.putInt("extra_tab_index", currentIndex);
        bundle.putBoolean("extra_pay", pay);
        bundle.putBoolean("extra_auto_close", autoClose);
        bundle.putString("extra_from", from);
        return bundle;
    }
}
