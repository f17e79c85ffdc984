/*
 * Hosts a bundled HTML membership page in a bridged web view and runs the native side of buying a
 * kids membership. onCreate reads the launch extras, registers three bridge handlers, loads the
 * page and builds four product slots from the platform's id arrays. It then starts billing setup
 * either directly or after a VIP and account refresh. Setup loads store prices into the shared
 * products array and restores unacknowledged earlier purchases. A purchase request picks a billing
 * channel, buys, falls back to an H5 payment on error -128 and verifies with the server, then
 * either closes with RESULT_OK or asks the page to refresh. Every subscription started here is
 * bound to the DESTROY lifecycle event.
 */
package com.zenrimex.cyvabex.plus;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import awsjustalk.model.PurchaseResponse;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.common.collect.Lists;
import com.zenrimex.cyvabex.account.AccountApi;
import com.zenrimex.cyvabex.analytics.AnalyticsHelper;
import com.zenrimex.cyvabex.base.BaseWebViewActivity;
import com.zenrimex.cyvabex.bean.JsToAppInfo;
import com.zenrimex.cyvabex.bean.JsonUtil;
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment;
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogGetAdapterFunction;
import com.zenrimex.cyvabex.dialog.rx.RxDialog;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.plus.keepbuying.KeepBuyingAdapter;
import com.zenrimex.cyvabex.plus.keepbuying.KeepBuyingItem;
import com.zenrimex.cyvabex.plus.vip.PlusChecker;
import com.zenrimex.cyvabex.purchase.H5PayInfo;
import com.zenrimex.cyvabex.purchase.H5PayResult;
import com.zenrimex.cyvabex.purchase.PurchaseHelper;
import com.zenrimex.cyvabex.purchase.PurchaseInfo;
import com.zenrimex.cyvabex.purchase.ProductDetail;
import com.zenrimex.cyvabex.rx.RxFunction;
import com.zenrimex.cyvabex.rx.RxPair;
import com.zenrimex.cyvabex.rx.RxTransformers;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import com.zenrimex.cyvabex.ui.web.BridgeWebViewActivity;
import com.zenrimex.cyvabex.utils.DeviceUtils2;
import com.zenrimex.cyvabex.utils.DialogUtil;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.view.SuperJsWebView;
import com.cyvabex.juskids.R;
import com.cyvabex.ui.AppUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Implements SuperJsWebView.JsToAppInfoCallback so page actions reach handleJsToAppInfo; the
 * handlers registered in onCreate cover the other bridge calls. Product ids, prices and restored
 * purchases live in instance fields, so they are only usable once setupProducts has run.
 */
public class KidsVipWebViewActivity extends BaseWebViewActivity implements SuperJsWebView.JsToAppInfoCallback {
    /**
     * Injected by ButterKnife from the activity layout; onCreate configures it and onDestroy
     * clears its JS callback.
     */
    @BindView(R.id.webView)
    SuperJsWebView mWebView;
    /**
     * Also injected by ButterKnife; handleToolbarTouch passes its touches on to the web view.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Intent extra keys read once in onCreate; missing extras give false or null, and a missing or
     * empty router path becomes "/welcome".
     */
    private static final String EXTRA_AUTO_LAUNCH = "extra_auto_launch";
    private static final String EXTRA_FROM = "extra_from";
    private static final String EXTRA_ROUTER_PATH = "extra_router_path";
    private static final String EXTRA_SKIP_VIP_CHECK = "extra_skip_check_vip";
    /**
     * Action names compared against JsToAppInfo.getAction() in handleJsToAppInfo; any other action
     * is reported as unhandled.
     */
    private static final String ACTION_CLICK_LATER = "clickLaterBtn";
    private static final String ACTION_PURCHASE = "purchase";

    /**
     * Single billing helper for this screen's lifetime: setup, queries, purchases and consumption
     * all go through it, and onDestroy releases it.
     */
    private final PurchaseHelper purchaseHelper = new PurchaseHelper();

    /**
     * Id arrays indexed by product slot 0 to 3, parallel to products; setupProducts fills them for
     * the current platform, and the price queries, the restore scan and indexOfProduct read them.
     */
    private String[] subscriptionIds;
    private String[] inAppIds;
    private String[] subscriptionDiscountIds;
    private String[] inAppDiscountIds;
    /**
     * Subscription purchases found while restoring, plus subscriptions bought here;
     * collectPurchaseInfos only appends, and updatePurchasedInfo swaps out an entry with the same
     * product id.
     */
    private final List<PurchaseInfo> purchasedInfos = Lists.newArrayList();

    /**
     * Four slots built in setupProducts; applyPrices writes fetched store prices into them, and
     * slot 3 also carries its in-app ids and prices in its subscription fields.
     */
    private ProductSpec[] products;

    /**
     * Launch options copied from the intent; autoLaunch and routerPath gate the welcome page and
     * the notice flag, and skipVipCheck bypasses the VIP refresh and changes how finishWithResult
     * ends.
     */
    private boolean autoLaunch;
    private String fromSource;
    private String routerPath;
    private boolean skipVipCheck;

    @Override
    protected SuperJsWebView getWebView() {
        return mWebView;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_kids_vip_webview;
    }

    /**
     * Steps back through the page's own history first; only when none is left does it possibly
     * open the welcome page and then close this screen.
     */
    @Override
    public void onBackPressed() {
        if (mWebView.canNavigateBack()) {
            mWebView.navigateBack();
        } else {
            showWelcomeIfNeeded();
            super.onBackPressed();
        }
    }

    /**
     * Sets up the page, then billing. setupProducts must run before initPurchase because the
     * product queries and the restore scan read the id arrays it fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        autoLaunch = getIntent().getBooleanExtra(EXTRA_AUTO_LAUNCH, false);
        fromSource = getIntent().getStringExtra(EXTRA_FROM);
        routerPath = getIntent().getStringExtra(EXTRA_ROUTER_PATH);
        // A null and an empty extra both fall back to "/welcome", so routerPath is never empty
        // after this point.
        if (TextUtils.isEmpty(routerPath)) {
            routerPath = "/welcome";
        }
        skipVipCheck = getIntent().getBooleanExtra(EXTRA_SKIP_VIP_CHECK, false);

        int color;
        // The resource boolean picks black or white, and the same color is painted on both the
        // window and the web view.
        if (getResources().getBoolean(R.bool.black_content)) {
            color = Color.BLACK;
        } else {
            color = Color.WHITE;
        }
        getWindow().getDecorView().setBackgroundColor(color);

        mWebView.setBackgroundColor(color);
        mWebView.setOnJsToAppInfoCallback(this);
        // Bridge handlers by name: payForVip starts a native purchase, openNewWeb opens an
        // external link after a parental check, and initKidsMembership returns the notice flag and
        // route.
        mWebView.registerHandler("payForVip", (data, callback) -> handlePurchaseRequest(data, callback));
        mWebView.registerHandler("openNewWeb", (data, callback) -> openLink(data, callback));
        mWebView.registerHandler("initKidsMembership", (data, callback) -> respondVipState(data, callback));
        // The page comes from the app's bundled assets.
        mWebView.loadPage("file:///android_asset/vip/index.html");

        setupProducts(purchaseHelper, purchaseHelper.getCurrentPlatform());
        // With skipVipCheck billing starts at once; otherwise the VIP and account refresh runs
        // first and onVipStatusChecked decides between closing and starting billing.
        if (skipVipCheck) {
            initPurchase();
        } else {
            // just(false) only triggers the chain and its value is ignored. Errors from the
            // refresh are dropped, and in that case initPurchase is not reached, so no prices are
            // loaded.
            Observable.just(false)
                    .compose(RxTransformers.applySchedulers())
                    .flatMap(b -> checkVipStatusAndOpen(b))
                    .onErrorResumeNext(Observable.empty())
                    .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                    .subscribe();
        }
        AnalyticsHelper.trackPageShow(KidsVipWebViewActivity.this, "kidsVip", fromSource);
        toolbar.setOnTouchListener((v, event) -> handleToolbarTouch(v, event));
    }

    /**
     * The force flag is ignored; the method only adapts observeVipStatus to flatMap.
     */
    private ObservableSource<Boolean> checkVipStatusAndOpen(Boolean force)
            throws Exception {
        return observeVipStatus();
    }

    /**
     * Forwards toolbar touches to the web view; the web view's return value tells the toolbar
     * whether the event was consumed.
     */
    private boolean handleToolbarTouch(View v, MotionEvent event) {
        return mWebView.dispatchTouchEvent(event);
    }

    /**
     * The JS callback is cleared before billing is released, and both happen before
     * super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        mWebView.setOnJsToAppInfoCallback(null);
        purchaseHelper.release();
        super.onDestroy();
    }

    /**
     * Handles two page actions and returns false for any other. For purchase, months are parsed as
     * a double, so "6" becomes 6.0, and Double.parseDouble throws on null or non-numeric text.
     * Boolean.parseBoolean yields true only for "true" in any letter case, so null or other text
     * means false.
     */
    @Override
    public boolean handleJsToAppInfo(JsToAppInfo jsToAppInfo, CallBackFunction callBack) {
        if (ACTION_CLICK_LATER.equals(jsToAppInfo.getAction())) {
            // The welcome check runs before finish, so the welcome page can open as this screen
            // closes.
            showWelcomeIfNeeded();
            finish();
            return true;
        }
        if (ACTION_PURCHASE.equals(jsToAppInfo.getAction())) {
            // The page's own from value wins; a null or empty one falls back to the source passed
            // in the intent.
            String from = TextUtils.isEmpty(jsToAppInfo.getFrom()) ? fromSource : jsToAppInfo.getFrom();
            // Only true results from the web view's purchase flow reach onPurchaseSuccess; false
            // values are filtered out.
            mWebView.handlePurchase(
                    jsToAppInfo.getType(),
                    Double.parseDouble(jsToAppInfo.getMonths()),
                    Boolean.parseBoolean(jsToAppInfo.isSubscription()),
                    Boolean.parseBoolean(jsToAppInfo.isDiscount()),
                    "",
                    false,
                    from,
                    jsToAppInfo.getExtra(),
                    true,
                    callBack,
                    "handlePurchaseKidsVip")
                    .filter(b -> b)
                    .doOnNext(b -> onPurchaseSuccess(b))
                    .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                    .subscribe();
            return true;
        }
        return false;
    }

    /**
     * Ignores the flag, since the filter lets only true through, and ends the same way as a native
     * purchase.
     */
    private void onPurchaseSuccess(Boolean b)
            throws Exception {
        finishWithResult();
    }

    /**
     * Opens the welcome page only when all four conditions hold: DeviceUtils2.isChinaRegion() is
     * false, the screen was auto-launched, the route is "/welcome", and PurchaseVerifier reports
     * the welcome page as not yet shown.
     */
    public void showWelcomeIfNeeded() {
        if (!DeviceUtils2.isChinaRegion() &&
                autoLaunch &&
                "/welcome".equals(routerPath) &&
                !PurchaseVerifier.hasShownWelcome(this)
                ) {
            BridgeWebViewActivity.launch(this, BaseWebViewActivity.getWelcomeUrl());
        }
    }

    //查询当前用户是否VIP
    private Observable<Boolean> observeVipStatus() {
        // The just(false) seed is only a trigger; onVipStatusChecked ignores the combined value
        // and rereads PlusChecker.isVip.
        return Observable.just(false)
                .flatMap(b -> queryVipStatus(b))
                .doOnNext(b -> onVipStatusChecked(b));
    }

    /**
     * Runs the VIP refresh and the account sync together and emits their AND once both have
     * emitted. A sync failure counts as false, but a refresh failure fails the whole stream.
     */
    private ObservableSource<Boolean> queryVipStatus(Boolean aBoolean)
            throws Exception {
        return Observable.zip(
                PlusChecker.refreshVip(),
                AccountApi.syncAccount(this).onErrorReturnItem(false),
                (isVip, isSuccess) -> isVip && isSuccess);
    }

    /**
     * Closes an auto-launched screen for a user who is already VIP; every other case goes on to
     * billing setup.
     */
    private void onVipStatusChecked(Boolean b)
            throws Exception {
        if ((PlusChecker.isVip(KidsVipWebViewActivity.this) && autoLaunch)) {
            finish();
        } else {
            initPurchase();
        }
    }

    /**
     * Connects billing, then loads prices and restores earlier purchases in parallel. Both
     * doOnError steps run in order before the error is swallowed. Because doOnTerminate sits after
     * onErrorResumeNext, finishIfVip runs after success and after failure alike.
     */
    private void initPurchase() {
        purchaseHelper.setup(this)
                .map(result -> getChannelName(result))
                .flatMap(channel -> queryProductsAndPurchases(channel))
                .doOnError(throwable -> logSetupFailure(throwable))
                .doOnError(throwable -> showErrorToast(throwable))
                .onErrorResumeNext(Observable.empty())
                .doOnTerminate(() -> finishIfVip())
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .subscribe();
    }

    /**
     * The setup result is ignored; the channel is whatever platform the helper reports as current.
     */
    private String getChannelName(Boolean result)
            throws Exception {
        return purchaseHelper.getCurrentPlatform();
    }

    /**
     * initPurchase does not use the AND result; what matters is that both queries run and fill the
     * products and purchasedInfos fields.
     */
    private ObservableSource<Boolean> queryProductsAndPurchases(String channelName)
            throws Exception {
        return Observable.zip(
                queryAllProducts(channelName),
                queryPurchasedItems(channelName),
                (who, what) -> who && what);
    }

    private void logSetupFailure(Throwable throwable)
            throws Exception {
        log("Kids purchase setup fail:"
                + String.valueOf(throwable)
                + ", isLogined:" + AppUtils.isLoggedIn());
    }

    /**
     * Runs after logSetupFailure for the same error; the toast text does not depend on the
     * throwable.
     */
    private void showErrorToast(Throwable throwable)
            throws Exception {
        ToastUtils.show(this, R.string.kids_purchase_setup_fail);
    }

    /**
     * Reruns the VIP check after setup has ended, whether it succeeded or failed, so an
     * auto-launched screen closes if the user is VIP by then.
     */
    private void finishIfVip()
            throws Exception {
        if (PlusChecker.isVip(this) && autoLaunch) {
            finish();
        }
    }

    /**
     * Builds the four product slots with hard-coded display strings, then attaches platform ids.
     * The text values depend on DeviceUtils2.isChinaRegion() and on whether the channel equals
     * "amazon". For example, outside China slot 0's sixth argument is "$23.99" on amazon and
     * "$39.99" elsewhere, and its seventh argument is empty on amazon and "$19.99" elsewhere.
     */
    private void setupProducts(PurchaseHelper helper, final String channelName) {
        final ProductSpec spec0 = new ProductSpec("",
                DeviceUtils2.isChinaRegion() ? "" : "$39.99",
                "",
                DeviceUtils2.isChinaRegion() ? "¥308.00" : "$47.99",
                "",
                DeviceUtils2.isChinaRegion() ? "" : ("amazon".equals(channelName) ? "$23.99" : "$39.99"),
                DeviceUtils2.isChinaRegion() ? "" : ("amazon".equals(channelName) ? "" : "$19.99"),
                "",
                "",
                12,
                0,
                false);

        final ProductSpec spec1 = new ProductSpec("",
                DeviceUtils2.isChinaRegion() ? "" : "$19.99",
                "",
                DeviceUtils2.isChinaRegion() ? "¥163.00" : "$24.99",
                "",
                DeviceUtils2.isChinaRegion() ? "" : ("amazon".equals(channelName) ? "$9.99" : "$19.99"),
                DeviceUtils2.isChinaRegion() ? "" : ("amazon".equals(channelName) ? "" : "$9.99"),
                "",
                "",
                6,
                0,
                false);

        final ProductSpec spec2 = new ProductSpec("",
                DeviceUtils2.isChinaRegion() ? "" : "$3.99",
                "",
                DeviceUtils2.isChinaRegion() ? "¥30.00" : "$4.99",
                "",
                DeviceUtils2.isChinaRegion() ? "" : ("amazon".equals(channelName) ? "$2.99" : "$3.99"),
                DeviceUtils2.isChinaRegion() ? "" : ("amazon".equals(channelName) ? "" : "$1.99"),
                "",
                "",
                1,
                0,
                false);

        // Slot 3 ignores the channel and, unlike slots 0 to 2, sets its ninth argument outside
        // China; its tenth argument is 0, where the other slots have 12, 6 and 1.
        final ProductSpec spec3 = new ProductSpec("",
                DeviceUtils2.isChinaRegion() ? "" : "$79.99",
                "",
                DeviceUtils2.isChinaRegion() ? "¥518.00" : "$79.99",
                "",
                DeviceUtils2.isChinaRegion() ? "" : "$59.99",
                "",
                "",
                DeviceUtils2.isChinaRegion() ? "" : "$59.99",
                0,
                0,
                false);

        // The array order defines the slot index used by every id array and by applyPrices.
        products = new ProductSpec[]{spec0, spec1, spec2, spec3};

        // Each helper lookup takes the same constant 4 and the channel. The loop below reads
        // indexes 0 to 3 of each array, so each array must hold at least four ids or an
        // ArrayIndexOutOfBoundsException is thrown.
        inAppIds = helper.getInAppProductIds(4, channelName);
        subscriptionIds = helper.getSubscriptionProductIds(4, channelName);
        inAppDiscountIds = helper.getInAppDiscountProductIds(4, channelName);
        subscriptionDiscountIds = helper.getSubscriptionDiscountProductIds(4, channelName);

        for (int i = 0; i < products.length; i++) {
            final ProductSpec spec = products[i];
            spec.setInAppId(inAppIds[i]);
            spec.setInAppDiscountId(inAppDiscountIds[i]);
            // The last product is a one-time purchase, so its subscription slots hold the in-app ids
            if (i == 3) {
                spec.setSubscriptionId(inAppIds[i]);
                spec.setSubscriptionDiscountId(inAppDiscountIds[i]);
            } else {
                spec.setSubscriptionId(subscriptionIds[i]);
                spec.setSubscriptionDiscountId(subscriptionDiscountIds[i]);
            }
        }
    }

    /**
     * Fetches four sets of store details at once and writes prices into products as each set
     * arrives. Each branch logs its own error and turns it into false, so one failed query does
     * not stop the others. lastElement waits until every branch completes, and the final map turns
     * whatever arrived into true. If no branch emitted at all, the result completes empty.
     */
    private Observable<Boolean> queryAllProducts(String channelName) {
        // The fourth query requests only inAppDiscountIds[3]. applyPrices still looks up every
        // slot's discounted in-app id in the returned map and writes an empty string where none is
        // found.
        return Observable.merge(
                purchaseHelper.queryProductDetails(KidsVipWebViewActivity.this, true, Arrays.asList(subscriptionIds), channelName)
                        .doOnNext(map -> applySubDetails(map))
                        .map(map -> markSubDetails(map))
                        .doOnError(throwable -> logDetailFailure(throwable))
                        .onErrorReturnItem(false),

                purchaseHelper.queryProductDetails(KidsVipWebViewActivity.this, false, Arrays.asList(inAppIds), channelName)
                        .doOnNext(map -> applyInAppDetails(map))
                        .map(map -> markInAppDetails(map))
                        .doOnError(throwable -> logDiscountFailure(throwable))
                        .onErrorReturnItem(false),

                purchaseHelper.queryProductDetails(KidsVipWebViewActivity.this, true, Arrays.asList(subscriptionDiscountIds), channelName)
                        .doOnNext(map -> applySubDiscounts(map))
                        .map(map -> markSubDiscounts(map))
                        .doOnError(throwable -> logSubDiscountFailure(throwable))
                        .onErrorReturnItem(false),

                purchaseHelper.queryProductDetails(KidsVipWebViewActivity.this, false, Lists.newArrayList(inAppDiscountIds[3]), channelName)
                        .doOnNext(map -> applyInAppDiscounts(map))
                        .map(map -> markInAppDiscounts(map))
                        .doOnError(throwable -> logInAppFailure(throwable))
                        .onErrorReturnItem(false)
        ).lastElement().toObservable().map(map -> alwaysTrueFlag(map));
    }

    /**
     * Subscription prices without discount: slots 0 to 2 get subscriptionPrice.
     */
    private void applySubDetails(Map map)
            throws Exception {
        applyPrices(map, true, false);
    }

    /**
     * The mark helpers ignore the map and return true, so a branch reports success once its
     * details arrive, even if some ids were missing.
     */
    private static Boolean markSubDetails(Map map)
            throws Exception {
        return true;
    }

    /**
     * All four failure loggers write the same message, so the log line does not say which query
     * failed.
     */
    private void logDetailFailure(Throwable throwable)
            throws Exception {
        log("Kids queryProductDetail fail:"
                + String.valueOf(throwable));
    }

    /**
     * In-app prices without discount: every slot gets inAppPrice, and slot 3 also gets it as
     * subscriptionPrice.
     */
    private void applyInAppDetails(Map map)
            throws Exception {
        applyPrices(map, false, false);
    }

    private static Boolean markInAppDetails(Map map)
            throws Exception {
        return true;
    }

    private void logDiscountFailure(Throwable throwable)
            throws Exception {
        log("Kids queryProductDetail fail:"
                + String.valueOf(throwable));
    }

    /**
     * Subscription discount prices: slots 0 to 2 get the discounted price and its original price.
     */
    private void applySubDiscounts(Map map)
            throws Exception {
        applyPrices(map, true, true);
    }

    private static Boolean markSubDiscounts(Map map)
            throws Exception {
        return true;
    }

    private void logSubDiscountFailure(Throwable throwable)
            throws Exception {
        log("Kids queryProductDetail fail:"
                + String.valueOf(throwable));
    }

    /**
     * In-app discount prices: every slot gets inAppDiscountPrice, and slot 3 also gets it as
     * subscriptionDiscountPrice.
     */
    private void applyInAppDiscounts(Map map)
            throws Exception {
        applyPrices(map, false, true);
    }

    private static Boolean markInAppDiscounts(Map map)
            throws Exception {
        return true;
    }

    private void logInAppFailure(Throwable throwable)
            throws Exception {
        log("Kids queryProductDetail fail:"
                + String.valueOf(throwable));
    }

    /**
     * Discards the merged value, so queryAllProducts emits true whenever any branch emitted.
     */
    private static Boolean alwaysTrueFlag(Boolean map)
            throws Exception {
        return true;
    }

    /**
     * Writes one query's results into the slots and uses the two flags to choose which fields. A
     * product missing from the map writes an empty string rather than keeping an older price.
     * Subscription queries skip the last slot because its subscription fields hold in-app ids; the
     * in-app branches copy that slot's price into its subscription fields instead.
     */
    private void applyPrices(Map<String, ProductDetail> map, boolean isSubscription, boolean isDiscount) {
        for (int i = 0; i < products.length; i++) {
            // With four slots this skips index 3.
            if (isSubscription && (i == products.length - 1)) {
                continue;
            }
            final ProductSpec spec = products[i];
            if (isSubscription && isDiscount) {
                final ProductDetail discountDetail = map.get(spec.getSubscriptionDiscountId());
                spec.setSubscriptionDiscountPrice(discountDetail != null ? discountDetail.getPrice() : "");
                spec.setSubscriptionDiscountOriginalPrice(discountDetail != null ? discountDetail.getOriginalPrice() : "");
            } else if (isSubscription) {
                final ProductDetail originalDetail = map.get(spec.getSubscriptionId());
                spec.setSubscriptionPrice(originalDetail != null ? originalDetail.getPrice() : "");
            } else if (isDiscount) {
                final ProductDetail inAppDiscountDetail = map.get(spec.getInAppDiscountId());
                spec.setInAppDiscountPrice(inAppDiscountDetail != null ? inAppDiscountDetail.getPrice() : "");
                // The discounted price of the last slot is mirrored into its subscription discount
                // field the same way.
                if (i == products.length - 1) {
                    spec.setSubscriptionDiscountPrice(inAppDiscountDetail != null ? inAppDiscountDetail.getPrice() : "");
                }
            } else {
                final ProductDetail lifetimeDetail = map.get(spec.getInAppId());
                spec.setInAppPrice(lifetimeDetail != null ? lifetimeDetail.getPrice() : "");
                // For example, if slot 3's in-app id maps to a detail priced "$79.99", both
                // inAppPrice and subscriptionPrice of slot 3 become "$79.99".
                if (i == products.length - 1) {
                    spec.setSubscriptionPrice(lifetimeDetail != null ? lifetimeDetail.getPrice() : "");
                }
            }
        }
    }

    /**
     * Finds owned items and sends the unacknowledged ones to the server. Any error, including the
     * -129 raised when nothing is owned, is logged and becomes false, so initPurchase still
     * completes.
     */
    private Observable<Boolean> queryPurchasedItems(String channelName) {
        return purchaseHelper.queryPurchases(this, channelName)
                .map(infoMap -> collectPurchaseInfos(channelName, infoMap))
                .flatMap(results -> verifyPurchases(channelName, results))
                .doOnError(throwable -> logPurchasedFailure(throwable))
                .onErrorReturnItem(false);
    }

    /**
     * Splits owned purchases by id. Matches against every subscription id the helper knows for the
     * channel go into the shared purchasedInfos. In-app and discounted in-app matches go into a
     * new local list.
     */
    private RxPair collectPurchaseInfos(String channelName, Map<String, PurchaseInfo> purchaseInfos)
            throws Exception {
        final String[] subIds = purchaseHelper.getAllSubscriptionIds(4, channelName);
        // A null id array from the helper skips the subscription scan instead of failing.
        if (subIds != null) {
            for (String sub : subIds) {
                PurchaseInfo subPurchaseInfo = purchaseInfos.get(sub);
                if (subPurchaseInfo != null) {
                    log("Kids subs purchaseInfo: "
                            + subPurchaseInfo);
                    purchasedInfos.add(subPurchaseInfo);
                }
            }
        }

        List<PurchaseInfo> buyInApps = Lists.newArrayList();
        for (String inapp : inAppIds) {
            PurchaseInfo inAppPurchaseInfo = purchaseInfos.get(inapp);
            if (inAppPurchaseInfo != null) {
                log("Kids inapp purchaseInfo: "
                        + inAppPurchaseInfo);
                buyInApps.add(inAppPurchaseInfo);
            }
        }

        for (String inappDiscountId : inAppDiscountIds) {
            PurchaseInfo inAppDiscountPurchaseInfo = purchaseInfos.get(inappDiscountId);
            if (inAppDiscountPurchaseInfo != null) {
                log("Kids inapp discount purchaseInfo: "
                        + inAppDiscountPurchaseInfo);
                buyInApps.add(inAppDiscountPurchaseInfo);
            }
        }

        // purchasedInfos keeps entries from earlier runs and purchases, so it can be non-empty
        // here even when this query found no subscriptions. Exceptions.propagate returns a
        // RuntimeException unchanged and wraps a checked exception, so the error reaches
        // queryPurchasedItems' handler.
        if (purchasedInfos.isEmpty() && buyInApps.isEmpty()) {
            throw Exceptions.propagate(new JTException(-129));
        }
        // The first element is the shared list itself, not a copy.
        return new RxPair<>(purchasedInfos, buyInApps);
    }

    /**
     * Restores subscriptions and in-app items side by side; zip emits once both sides have
     * emitted, and bothSucceed ignores their values. With the raw RxPair, the casts rely on
     * collectPurchaseInfos putting the subscription list first and the in-app list second.
     */
    private ObservableSource<Boolean> verifyPurchases(String channelName, RxPair pair)
            throws Exception {
        return Observable.zip(
                Observable.just(pair.first())
                        .flatMap(subs -> restoreSubscriptions(channelName, (List<PurchaseInfo>) subs)),
                Observable.just(pair.second())
                        .flatMap(inApps -> restoreInAppPurchases(channelName, (List<PurchaseInfo>) inApps)),
                (subResult, inAppResult) -> bothSucceed(subResult, inAppResult));
    }

    /**
     * An empty list still emits false, so the zip in verifyPurchases gets a value. Otherwise each
     * item is verified concurrently and only the last emission is kept, so the value comes from
     * whichever verification emitted last rather than from a combination.
     */
    private ObservableSource<Boolean> restoreSubscriptions(String channelName, List<PurchaseInfo> subs)
            throws Exception {
        if (subs.isEmpty()) {
            return Observable.just(false);
        } else {
            return Observable.fromArray(subs.toArray(new PurchaseInfo[0]))
                    .flatMap(sub -> restoreSubscriptionItem(channelName, sub))
                    .takeLast(1);
        }
    }

    private ObservableSource<Boolean> restoreSubscriptionItem(String channelName, PurchaseInfo purchaseInfo)
            throws Exception {
        // Acknowledged subscriptions need no work and yield false. Unacknowledged ones are
        // verified with the "restore" source, and a verification error becomes false so the other
        // items still proceed.
        if (purchaseInfo.isAcknowledged()) {
            return Observable.just(false);
        } else {
            return PlusChecker.verifySubscription(
                    this,
                    purchaseInfo,
                    "kidsVip",
                    "restore",
                    fromSource,
                    purchaseHelper,
                    channelName,
                    "",
                    false
            ).onErrorReturnItem(false);
        }
    }

    /**
     * Same shape as restoreSubscriptions, but for the in-app list; an empty list emits false.
     */
    private ObservableSource<Boolean> restoreInAppPurchases(String channelName, List<PurchaseInfo> inApps)
            throws Exception {
        if (inApps.isEmpty()) {
            return Observable.just(false);
        } else {
            return Observable.fromArray(inApps.toArray(new PurchaseInfo[0]))
                    .flatMap(inApp -> restoreInAppItem(channelName, inApp))
                    .takeLast(1);
        }
    }

    private ObservableSource<Boolean> restoreInAppItem(String channelName, PurchaseInfo purchaseInfo)
            throws Exception {
        // Unlike a subscription, an acknowledged in-app purchase is consumed through the helper.
        // An unacknowledged one is verified with the "restore" source, and errors from either path
        // become false.
        if (purchaseInfo.isAcknowledged()) {
            return purchaseHelper.consume(purchaseInfo, channelName).onErrorReturnItem(false);
        } else {
            return PlusChecker.verifyInApp(
                    this,
                    purchaseInfo,
                    "kidsVip",
                    "restore",
                    fromSource,
                    purchaseHelper,
                    channelName,
                    "",
                    false
            ).onErrorReturnItem(false);
        }
    }

    /**
     * Combiner that ignores both results, so verifyPurchases reports true whenever both sides have
     * emitted.
     */
    private static Boolean bothSucceed(Boolean subResult, Boolean inAppResult)
            throws Exception {
        return true;
    }

    private void logPurchasedFailure(Throwable throwable)
            throws Exception {
        log("Kids queryPurchased fail:"
                + String.valueOf(throwable));
    }

    /**
     * Answers the page with JSON such as {"showNotice":true,"routerPath":"/welcome"}. showNotice
     * is true only for an auto-launched "/welcome" route with the notice enabled and a user who is
     * not VIP. The data argument is not read.
     */
    private void respondVipState(String data, CallBackFunction callback) {
        boolean visible = PlusChecker.isNoticeEnabled(KidsVipWebViewActivity.this)
                && autoLaunch
                && "/welcome".equals(routerPath)
                && !PlusChecker.isVip(KidsVipWebViewActivity.this);
        JSONObject response = new JSONObject();
        // JSONObject.put throws only for a null name, so the empty catch is not reached with these
        // keys; the reply is sent either way.
        try {
            response.put("showNotice", visible);
            response.put("routerPath", routerPath);
        } catch (Exception e) {
        }
        callback.onCallBack(response.toString());
    }

    /**
     * The bridge is answered with null at once, before any check, so the page gets no result for
     * the purchase itself.
     */
    private void handlePurchaseRequest(final String data, CallBackFunction callback) {
        callback.onCallBack(null);
        // An already subscribed user gets a toast with a crown icon and no purchase.
        if (PlusChecker.isSubscribed(this)) {
            ToastUtils.showWithIcon(this,
                    R.string.aws_err_subscribed,
                    R.drawable.ic_telicon_crown);
            return;
        }

        final PayForVipInfo payData = JsonUtil.fromJson(data, PayForVipInfo.class);
        // Unparseable data is tracked as a started and then failed purchase with the product
        // "empty" before the toast is shown.
        if (payData == null) {
            log("Kids error parsing purchase data from h5.");
            AnalyticsHelper.trackPurchaseStart(KidsVipWebViewActivity.this,
                    "kidsVip",
                    "purchase",
                    fromSource,
                    "empty");
            AnalyticsHelper.trackPurchaseFail(KidsVipWebViewActivity.this,
                    "kidsVip",
                    "purchase",
                    fromSource,
                    "empty",
                    "REASON_INVALID_PURCHASE_TYPE");
            ToastUtils.show(KidsVipWebViewActivity.this, R.string.err_invalid_product_id);
            return;
        }
        // Wrapped in a stream only so startPurchase is bound to the activity lifecycle.
        Observable.just(payData)
                .doOnNext(pay -> startPurchase(pay))
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .subscribe();
    }

    /**
     * Finds the slot of the requested id in the array that matches the subscription and discount
     * flags (-1 when absent) and asks the helper which billing channels support it. With no
     * channel, the purchase is tracked as a start plus a notSupport failure and a toast is shown.
     * With several channels, the user picks one from a list, and cancelling is tracked as a
     * cancelled purchase. A single channel is used directly.
     */
    private void startPurchase(PayForVipInfo payData)
            throws Exception {
        final List<String> supportList = purchaseHelper.getSupportedPlatforms(
                4, payData.isSubscription(), payData.isDiscount(),
                indexOfProduct(payData.isSubscription(), payData.isDiscount(), payData.getProductId()));
        if (supportList.isEmpty()) {
            AnalyticsHelper.trackPurchaseStart(KidsVipWebViewActivity.this,
                    "kidsVip",
                    "purchase",
                    fromSource,
                    payData.getProductId());
            AnalyticsHelper.trackPurchaseFail(KidsVipWebViewActivity.this,
                    "kidsVip",
                    "purchase",
                    fromSource,
                    payData.getProductId(),
                    "notSupport");
            ToastUtils.show(KidsVipWebViewActivity.this, R.string.aws_err_not_support);
        } else if (supportList.size() > 1) {
            DialogUtil.showList(KidsVipWebViewActivity.this,
                    R.string.aws_plus_supported_channel_title,
                    DialogUtil.toItems(this, supportList),
                    new DialogUtil.DialogItemCallback() {
                        @Override
                        public void onItemClick(int which) {
                            final String channel = supportList.get(which);
                            // The page's id belongs to the current platform; getPlatformProductId
                            // converts it for the chosen channel before buying.
                            final String productId = purchaseHelper.getPlatformProductId(payData.getProductId(), purchaseHelper.getCurrentPlatform(), channel, 4);
                            purchaseProduct(productId, payData.isSubscription(), channel);
                        }

                        @Override
                        public void onCancel() {
                            AnalyticsHelper.trackPurchaseStart(KidsVipWebViewActivity.this,
                                    "kidsVip",
                                    "purchase",
                                    fromSource,
                                    payData.getProductId());
                            AnalyticsHelper.trackPurchaseCancel(KidsVipWebViewActivity.this,
                                    "kidsVip",
                                    "purchase",
                                    fromSource,
                                    payData.getProductId());
                        }
                    });
        } else {
            final String channel = supportList.get(0);
            final String productId = purchaseHelper.getPlatformProductId(payData.getProductId(), purchaseHelper.getCurrentPlatform(), channel, 4);
            purchaseProduct(productId, payData.isSubscription(), channel);
        }
    }

    /**
     * Returns the slot index of productId in the array chosen by the flags, or -1. For example,
     * subscription true, discount false and a productId equal to subscriptionIds[2] give 2.
     * TextUtils.equals treats two nulls as equal.
     */
    private int indexOfProduct(boolean subscription, boolean discount, String productId) {
        String[] ids;
        if (subscription && discount) {
            ids = subscriptionDiscountIds;
        } else if (subscription) {
            ids = subscriptionIds;
        } else if (discount) {
            ids = inAppDiscountIds;
        } else {
            ids = inAppIds;
        }

        for (int i = 0; i < ids.length; i++) {
            if (TextUtils.equals(ids[i], productId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Reads "link" from the JSON data. Malformed JSON leaves it null and a missing key gives an
     * empty string; in both cases the method returns without answering the bridge callback.
     */
    private void openLink(String data, CallBackFunction callback) {
        String link = null;
        try {
            JSONObject json = new JSONObject(data);
            link = json.optString("link");
        } catch (Throwable t) {
            // ignore
        }
        if (TextUtils.isEmpty(link)) {
            return;
        }

        // Opens the link only if the parental check emits true; zipWith pairs that result with the
        // link, and pickString keeps the link. Errors are swallowed, including a failed
        // startActivity when no app handles the URI.
        ProHelper.getInstance()
                .checkKidsParentControl(this)
                .filter(isParentGreated -> isParentGreated)
                .zipWith(Observable.just(link), (b, url) -> pickString(b, url))
                .doOnNext(url -> openUrl(url))
                .onErrorResumeNext(Observable.empty())
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .subscribe();
        // The callback is answered right after subscribing, without waiting for the parental check
        // or for the link to open.
        callback.onCallBack(null);
    }

    private void openUrl(String url) throws Exception {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Buys productId on channelName and hands a successful purchase to server verification; an
     * empty id is tracked as a failed start and stopped. On error -128, if H5 pay info exists, an
     * H5 payment is run and verified instead. Other errors are tracked and toasted by
     * handlePurchaseError. retryOnError may then resubscribe the whole chain, which repeats
     * logging, tracking, platform init and the purchase from the start.
     */
    private void purchaseProduct(String productId, boolean isSubscription, String channelName) {
        if (TextUtils.isEmpty(productId)) {
            AnalyticsHelper.trackPurchaseStart(KidsVipWebViewActivity.this,
                    "kidsVip",
                    "purchase",
                    fromSource,
                    "empty");
            AnalyticsHelper.trackPurchaseFail(KidsVipWebViewActivity.this,
                    "kidsVip",
                    "purchase",
                    fromSource,
                    "empty",
                    "RESULT_INVALID_PRODUCT_ID");
            ToastUtils.show(KidsVipWebViewActivity.this, R.string.err_invalid_product_id);
            return;
        }
        // This three-value RxPair holds productId, isSubscription and channelName as first, second
        // and third.
        Observable.just(new RxPair(productId, isSubscription, channelName))
                .doOnNext(triple -> logPurchaseStart(triple))
                .doOnNext(triple -> reportPurchaseStart(triple))
                .flatMap(triple -> loadPlatformInfo(triple))
                .flatMap(info -> buyProduct(info))
                .doOnNext(purchaseInfo -> reportPurchaseSuccess(purchaseInfo))
                .doOnNext(purchaseInfo -> onPurchaseResult(isSubscription, channelName, purchaseInfo))
                .map(result -> alwaysOk(result))
                // 平台不支持时走 h5 支付流程
                .onErrorResumeNext(new RxFunction<Throwable, Observable<Boolean>>(channelName, productId) {
                    @Override
                    public Observable<Boolean> apply(Throwable throwable) {
                        // Only code -128 takes the H5 path; any other code goes on unchanged to
                        // handlePurchaseError.
                        if (((JTException) throwable).getCode() != -128) {
                            return Observable.error(throwable);
                        }
                        // Without H5 pay info for this channel and product, the original -128
                        // error goes on.
                        H5PayInfo payInfo = purchaseHelper.getH5PayInfo(channelName, productId);
                        if (payInfo == null) {
                            return Observable.error(throwable);
                        }
                        // The subscription flag comes from the H5 product's isSubscription text
                        // and is true only when that text equals "true". It is zipped with the
                        // payment result to build the PurchaseInfo that is then verified.
                        return new H5PayClient(KidsVipWebViewActivity.this)
                                .pay(payInfo)
                                .zipWith(
                                        Observable.just("true".equals(payInfo.getProduct().isSubscription())),
                                        (info, subscribe) -> toPurchaseInfo(info, subscribe))
                                .doOnNext(testInfo -> logPurchaseSuccess(testInfo))
                                .flatMap(info -> verifyWithPlatform(info))
                                .map(result -> alwaysTrueResponse(result));
                    }

                    // Copies the product id, order id and token from the H5 result into a new
                    // PurchaseInfo.
                    private PurchaseInfo toPurchaseInfo(H5PayResult info, Boolean subscribe)
                            throws Exception {
                        return new PurchaseInfo()
                                .setProductId(info.getProductId())
                                .setOrderId(info.getOrderId())
                                .setToken(info.getToken())
                                .setSubscription(subscribe);
                    }

                    // Tracks the purchase under second(), the requested product id, not the id
                    // returned by the payment.
                    private void logPurchaseSuccess(PurchaseInfo info)
                            throws Exception {
                        AnalyticsHelper.trackPurchaseSuccess(KidsVipWebViewActivity.this,
                                "kidsVip",
                                "purchase",
                                fromSource,
                                (String) second());
                    }

                    // first() is the channel name given to the RxFunction.
                    private ObservableSource<PurchaseResponse> verifyWithPlatform(PurchaseInfo purchaseInfo)
                            throws Exception {
                        return PurchaseVerifier.verifyH5Purchase(KidsVipWebViewActivity.this, purchaseInfo, purchaseHelper, (String) first(), null);
                    }

                    // The server response is ignored; reaching this point counts as success.
                    private Boolean alwaysTrueResponse(PurchaseResponse result)
                            throws Exception {
                        return true;
                    }

                })
                .doOnError(throwable -> handlePurchaseError(productId, throwable))
                .retryWhen(throwable -> retryOnError(throwable))
                .onErrorResumeNext(Observable.empty())
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .subscribe();
    }

    /**
     * first, second and third are productId, isSubscription and channelName, as built in
     * purchaseProduct.
     */
    private void logPurchaseStart(RxPair triple)
            throws Exception {
        log("Kids purchase start, productId:" + triple.first() +
                ", isSubscription:" + triple.second() +
                ", platform:" + triple.third());
    }

    private void reportPurchaseStart(RxPair triple)
            throws Exception {
        AnalyticsHelper.trackPurchaseStart(KidsVipWebViewActivity.this,
                "kidsVip",
                "purchase",
                fromSource,
                (String) triple.first());
    }

    /**
     * Initializes billing for the chosen channel before buying; pickInfo drops the init result and
     * forwards the triple unchanged.
     */
    private ObservableSource<RxPair> loadPlatformInfo(RxPair triple)
            throws Exception {
        return purchaseHelper
                .initPlatform(KidsVipWebViewActivity.this, (String) triple.third())
                .zipWith(
                        Observable.just(triple),
                        (result, triple2) -> pickInfo(result, triple2));
    }

    /**
     * Unpacks the triple into buyWithRetry's three arguments.
     */
    private Observable<PurchaseInfo> buyProduct(RxPair triple2)
            throws Exception {
        return buyWithRetry((String) triple2.first(), ((Boolean) triple2.second()).booleanValue(), (String) triple2.third());
    }

    /**
     * Tracked with the product id of the returned purchase, which buyWithRetry either set or
     * found.
     */
    private void reportPurchaseSuccess(PurchaseInfo purchaseInfo)
            throws Exception {
        AnalyticsHelper.trackPurchaseSuccess(KidsVipWebViewActivity.this,
                "kidsVip",
                "purchase",
                fromSource,
                purchaseInfo.getProductId());
    }

    /**
     * Sets the subscription flag from the request, not from the billing result, before branching.
     * A subscription purchase replaces any entry with the same id in purchasedInfos. Both kinds
     * then go to confirmPurchase, which runs on its own subscription, so this chain does not wait
     * for verification.
     */
    private void onPurchaseResult(boolean isSubscription, String channelName, PurchaseInfo purchaseInfo)
            throws Exception {
        purchaseInfo.setSubscription(isSubscription);

        if (purchaseInfo.isSubscription()) {
            updatePurchasedInfo(purchaseInfo);
        }

        confirmPurchase(purchaseInfo, channelName);
    }

    /**
     * Discards the purchase so the chain emits true.
     */
    private static Boolean alwaysOk(PurchaseInfo info)
            throws Exception {
        return true;
    }

    /**
     * Maps error codes to tracking and toasts. -128 is tracked as notSupport with a toast, and 4
     * as a cancelled purchase without a toast. 5 is tracked as a failure with the error message
     * and a cancelled-subscription toast. Any other code is tracked as a failure with the text
     * from JTException.getMtcTrackerError and an invalid-product toast. This runs before
     * retryOnError, so code 4 is tracked as cancelled even if the user then keeps buying.
     */
    private void handlePurchaseError(String productId, Throwable throwable)
            throws Exception {
        log("Kids purchase fail:" + String.valueOf(throwable));
        final int errorCode = ((JTException) throwable).getCode();
        final String errorMsg = throwable.getMessage();
        if (((JTException) throwable).getCode() == -128) {
            AnalyticsHelper.trackPurchaseFail(KidsVipWebViewActivity.this,
                    "kidsVip",
                    "purchase",
                    fromSource,
                    productId,
                    "notSupport");
            ToastUtils.show(KidsVipWebViewActivity.this, R.string.aws_err_not_support);
        } else if (errorCode == 4) {
            AnalyticsHelper.trackPurchaseCancel(KidsVipWebViewActivity.this,
                    "kidsVip",
                    "purchase",
                    fromSource,
                    productId);
        } else if (errorCode == 5) {
            AnalyticsHelper.trackPurchaseFail(KidsVipWebViewActivity.this,
                    "kidsVip",
                    "purchase",
                    fromSource,
                    productId,
                    errorMsg);
            ToastUtils.show(KidsVipWebViewActivity.this, R.string.aws_err_sub_has_been_cancelled);
        } else {
            AnalyticsHelper.trackPurchaseFail(KidsVipWebViewActivity.this,
                    "kidsVip",
                    "purchase",
                    fromSource,
                    productId,
                    JTException.getMtcTrackerError(errorCode, errorMsg));
            ToastUtils.show(KidsVipWebViewActivity.this, R.string.err_invalid_product_id);
        }
    }

    /**
     * Each error goes through handleRetryError: an emission resubscribes purchaseProduct's chain,
     * and an error ends it.
     */
    private ObservableSource<?> retryOnError(Observable<Throwable> errorIn)
            throws Exception {
        return errorIn.flatMap(
                throwable -> handleRetryError(throwable)
        );
    }

    // On error code 4, ask whether to keep buying and retry the purchase if confirmed
    private ObservableSource<Boolean> handleRetryError(Throwable throwable)
            throws Exception {
        if ((throwable instanceof JTException)
                && (((JTException) throwable).getCode()
                == 4)) {
            // The dialog's Boolean decides: true retries and false rethrows the original error.
            return Observable.just(false)
                    .flatMap(start -> showKeepBuyingDialog(start))
                    .flatMap(new RxFunction<Boolean, ObservableSource<Boolean>>(throwable) {
                        @Override
                        public ObservableSource<Boolean> apply(Boolean goOn) {
                            if (goOn) {
                                return Observable.just(true);
                            } else {
                                // first() is the error given to the RxFunction, so declining ends
                                // the retry with the same code 4 error, which purchaseProduct then
                                // swallows without tracking it again.
                                return Observable.error((Throwable) first());
                            }
                        }
                    });
        } else {
            return Observable.error(throwable);
        }
    }

    /**
     * Builds and shows the keep-buying confirm dialog with a title, four icon-and-text rows, a
     * footer layout, and positive and cancel buttons. handleRetryError treats the Boolean emitted
     * by RxDialog as the user's choice; the argument is ignored.
     */
    private ObservableSource<Boolean> showKeepBuyingDialog(Boolean ignoreThis)
            throws Exception {
        return new RxDialog.ConfirmDialogBuilder(KidsVipWebViewActivity.this)
                .setTitle(getString(R.string.kids_keep_buying_dialog_title))
                .setTitleSize(20.0F)
                .setTitlePadding(ExtendContextKt.dp2px(this, 28.0F))
                .setAdapterFunction(new ConfirmDialogGetAdapterFunction() {
                    @Override
                    public RecyclerView.Adapter getAdapter() {
                        return createKeepBuyingAdapter();
                    }

                    private BaseQuickAdapter createKeepBuyingAdapter() {
                        KeepBuyingAdapter adapter = new KeepBuyingAdapter(
                                Lists.newArrayList(
                                        new KeepBuyingItem(
                                                R.drawable.ic_kids_keepbuying_0,
                                                getString(R.string.kids_keep_buying_item_0)),
                                        new KeepBuyingItem(
                                                R.drawable.ic_kids_keepbuying_1,
                                                getString(R.string.kids_keep_buying_item_1)),
                                        new KeepBuyingItem(
                                                R.drawable.ic_kids_keepbuying_2,
                                                getString(R.string.kids_keep_buying_item_2)),
                                        new KeepBuyingItem(
                                                R.drawable.ic_kids_keepbuying_3,
                                                getString(R.string.kids_keep_buying_item_3))
                                )
                        );
                        adapter.addFooterView(
                                View.inflate(
                                        KidsVipWebViewActivity.this,
                                        R.layout.kids_layout_keep_buying_bottom,
                                        null
                                )
                        );
                        return adapter;
                    }
                })
                .setPositiveText(getString(R.string.kids_keep_buying_dialog_positive))
                .setNegativeText(getString(R.string.cancel))
                .build()
                .show();
    }

    /**
     * Starts a purchase of one product on one channel and recovers from two error codes. Code 9
     * reloads that product's details once and resubscribes, which repeats the purchase. Code 5
     * looks for an existing unacknowledged purchase of the same product and returns it as the
     * result; otherwise the error goes on.
     */
    private Observable<PurchaseInfo> buyWithRetry(String productId, boolean isSubscription, String channelName) {
        return Observable.just(new RxPair(productId, isSubscription, channelName))
                .map(triple -> buildPurchaseInfo(triple))
                .flatMap(info -> purchaseHelper.purchase(KidsVipWebViewActivity.this, (PurchaseInfo) info.first(), (String) info.second()))
                .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                    // Counts code 9 retries. Each buyWithRetry call creates a new counter, so a
                    // resubscription from retryOnError starts again at zero.
                    private int retryCount;

                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable)
                            throws Exception {
                        return throwableObservable.flatMap(throwable -> retryRestore(isSubscription, productId, channelName, throwable));
                    }

                    // On error code 9, reload the product details once and retry
                    private ObservableSource retryRestore(boolean isSubscription,
                                                          String productId,
                                                          String channelName,
                                                          Throwable throwable)
                            throws Exception {
                        if ((throwable instanceof JTException)
                                && (((JTException) throwable).getCode()
                                == 9)
                                && (retryCount++ < 1)) {
                            // An emission from the details query triggers the retry; the loading
                            // dialog shows while the query runs and is hidden on termination or
                            // dispose.
                            return purchaseHelper.queryProductDetails(
                                    KidsVipWebViewActivity.this,
                                    isSubscription,
                                    Lists.newArrayList(productId),
                                    channelName
                            )
                                    .doOnSubscribe(disposable -> onRetryStart(disposable))
                                    .doOnTerminate(() -> onRetryTerminate())
                                    .doOnDispose(() -> onRetryDispose());
                        } else {
                            return Observable.error(throwable);
                        }
                    }

                    private void onRetryStart(Disposable disposable)
                            throws Exception {
                        toggleLoading(true);
                    }

                    private void onRetryTerminate()
                            throws Exception {
                        toggleLoading(false);
                    }

                    private void onRetryDispose()
                            throws Exception {
                        toggleLoading(false);
                    }
                })
                .onErrorResumeNext(new RxFunction<Throwable, ObservableSource<PurchaseInfo>>(productId, channelName) {

                    @Override
                    public ObservableSource<PurchaseInfo> apply(Throwable throwable) {
                        if ((throwable instanceof JTException)
                                && (((JTException) throwable).getCode()
                                == 5)) {
                            // Errors from the purchase query become an empty map, so the lookup
                            // below falls through to rethrowing the code 5 error.
                            return purchaseHelper
                                    .queryPurchases(KidsVipWebViewActivity.this, (String) second())
                                    .onErrorReturnItem(new HashMap<>())
                                    .zipWith(
                                            Observable.just(throwable),
                                            RxPair::new)
                                    .map(triple -> findPurchaseInfo(triple));
                        } else {
                            return Observable.error(throwable);
                        }
                    }

                    // Looks up the purchase under getPurchaseKey(channelName, productId, true),
                    // with second() as the channel and first() as the product id given to this
                    // RxFunction. A missing or already acknowledged entry rethrows the code 5
                    // error paired in tripleIn.
                    private PurchaseInfo findPurchaseInfo(RxPair tripleIn)
                            throws Exception {
                        PurchaseInfo tempInfo = (PurchaseInfo) ((Map) tripleIn.first())
                                .get(purchaseHelper.getPurchaseKey((String) second(), (String) first(), true));
                        if (tempInfo == null || tempInfo.isAcknowledged()) {
                            throw Exceptions.propagate((Throwable) tripleIn.second());
                        } else {
                            return tempInfo;
                        }
                    }
                });
    }

    /**
     * Turns the triple into a pair: a PurchaseInfo carrying the id and type, and the channel.
     * buyWithRetry reads them as first() and second().
     */
    private static RxPair buildPurchaseInfo(RxPair triple)
            throws Exception {
        return new RxPair<>(
                new PurchaseInfo()
                        .setSubscription(((Boolean) triple.second()).booleanValue())
                        .setProductId((String) triple.first()),
                triple.third());
    }

    /**
     * Verifies a purchase with the server one second after it is made. delay runs on RxJava's
     * computation scheduler, so observeOn moves the verification and its result to the main
     * thread. Success ends through finishWithResult. On failure a retry dialog can start a new
     * confirmPurchase while this stream ends empty. The loading dialog shows from subscription on,
     * including during the delay, and doFinally hides it when this stream ends.
     */
    private void confirmPurchase(PurchaseInfo purchaseInfo, String platformChannelName) {
        Observable.just(purchaseInfo)
                .delay(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(info -> processPurchase(platformChannelName, info))
                .doOnNext(result -> onSubscribeSuccess(result))
                .onErrorResumeNext(throwable -> {
                    return recoverSubscribe(purchaseInfo, platformChannelName, throwable);
                })
                .doOnSubscribe(disposable -> toggleLoadingOnSubscribe(disposable))
                .doFinally(() -> hideLoading())
                .compose(bindUntilEvent(LifecycleEvent.DESTROY))
                .subscribe();
    }

    /**
     * Picks subscription or in-app verification by the purchase's flag, using "purchase" as the
     * source in both cases.
     */
    private ObservableSource<Boolean> processPurchase(String platformChannelName, PurchaseInfo processInfo)
            throws Exception {
        if (processInfo.isSubscription()) {
            return PlusChecker.verifySubscription(
                    this,
                    processInfo,
                    "kidsVip",
                    "purchase",
                    fromSource,
                    purchaseHelper,
                    platformChannelName,
                    "",
                    false
            );
        } else {
            return PlusChecker.verifyInApp(
                    this,
                    processInfo,
                    "kidsVip",
                    "purchase",
                    fromSource,
                    purchaseHelper,
                    platformChannelName,
                    "",
                    false
            );
        }
    }

    /**
     * The verification result is ignored; any emission counts as success.
     */
    private void onSubscribeSuccess(Boolean result)
            throws Exception {
        finishWithResult();
    }

    /**
     * Logs the failure and shows a retry dialog with the server verification error text. Every
     * value the dialog emits, whatever it is, starts a new confirmPurchase for the same purchase.
     * The value is then turned into an empty stream, so nothing reaches onSubscribeSuccess from
     * here.
     */
    private ObservableSource<Boolean> recoverSubscribe(PurchaseInfo purchaseInfo,
                                              String platformChannelName,
                                              Throwable throwable)
            throws Exception {
        log("Kids subscribe fail:" + String.valueOf(throwable));
        return PlusUtils.showRetryDialog(KidsVipWebViewActivity.this,
                getString(R.string.aws_server_verify_error))
                .doOnNext(retry -> retryPurchase(purchaseInfo, platformChannelName, retry))
                .flatMap(retry -> emptyObservable(retry));
    }

    private void retryPurchase(PurchaseInfo purchaseInfo,
                               String platformChannelName,
                               Boolean retry)
            throws Exception {
        confirmPurchase(purchaseInfo, platformChannelName);
    }

    /**
     * Maps any dialog event to an empty stream.
     */
    private static ObservableSource<Boolean> emptyObservable(Boolean event)
            throws Exception {
        return Observable.empty();
    }

    /**
     * Loading helpers for confirmPurchase; the Disposable argument is unused.
     */
    private void toggleLoadingOnSubscribe(Disposable startTime)
            throws Exception {
        toggleLoading(true);
    }

    private void hideLoading()
            throws Exception {
        toggleLoading(false);
    }

    /**
     * The result is set first, so callers get RESULT_OK with extra_purchased true whichever branch
     * runs. By operator precedence the test is (!skipVipCheck && !isVip) || !autoLaunch. With
     * autoLaunch false the screen stays and the page is refreshed. With autoLaunch true and
     * skipVipCheck true it closes. With autoLaunch true and skipVipCheck false it closes only if
     * the user is VIP by now.
     */
    public void finishWithResult() {
        setResult(RESULT_OK, new Intent().putExtra("extra_purchased", true));
        if (!skipVipCheck && !PlusChecker.isVip(KidsVipWebViewActivity.this)
                || !autoLaunch) {
            mWebView.refreshPurchaseState(true);
        } else {
            finish();
        }
    }

    /**
     * Removes at most the first entry with the same product id and then appends the new one, so
     * the latest purchase replaces the earlier record.
     */
    private void updatePurchasedInfo(PurchaseInfo info) {
        Iterator<PurchaseInfo> iterator = purchasedInfos.iterator();
        while (iterator.hasNext()) {
            PurchaseInfo pi = iterator.next();
            if (TextUtils.equals(pi.getProductId(), info.getProductId())) {
                iterator.remove();
                break;
            }
        }
        purchasedInfos.add(info);
    }

    /**
     * Shared by confirmPurchase and by the code 9 retry in buyWithRetry to show or hide the
     * progress dialog.
     */
    private void toggleLoading(boolean show) {
        if (show) {
            ProgressDialogFragment.Companion.show(KidsVipWebViewActivity.this);
        } else {
            ProgressDialogFragment.Companion.hide(KidsVipWebViewActivity.this);
        }
    }

    /**
     * Zip combiner that ignores the platform init result and forwards the triple.
     */
    private static RxPair pickInfo(Boolean result, RxPair triple2)
            throws Exception {
        return triple2;
    }

    /**
     * Zip combiner that ignores the parental check result and forwards the link.
     */
    private static String pickString(Boolean result, String link)
            throws Exception {
        return link;
    }

    /**
     * Settings returned to BaseWebViewActivity: title shown but with empty text, full screen, no
     * navigation bar, JS bridge on and zoom off.
     */
    @Override
    protected boolean isTitleHidden() {
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    /**
     * Identifiers returned to the base class for this screen and for its web view.
     */
    @Override
    public String getPageName() {
        return "KidsVipWebViewActivity";
    }

    @Override
    public String getWebTag() {
        return "kidsVipWeb";
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected boolean hasNavigationBar() {
        return false;
    }

    @Override
    protected boolean needsJsBridge() {
        return true;
    }

    @Override
    protected boolean allowsZoom() {
        return false;
    }
}
