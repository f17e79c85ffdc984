/*
 * Hosts a JS-bridge web page in a SuperJsWebView, can show a native splash ad before the page
 * loads, and answers requests the page sends through onJsCallback. onDidCreate reads the extras
 * written by getLaunchIntent and sets the system bar look. It installs chrome and page clients
 * that report first-load timing to H5Tracker, and forwards JTRxBus ad events back to the page
 * through the "jtAppToJs" handler. Page requests for ads, friend adding, calls and confirm dialogs
 * run as Rx chains, mostly bound to the DESTROY event, and several reply through the
 * CallBackFunction the page supplied. adTypeLoadIdMap links each ad type to the page's last load
 * id, and confirm dialogs are matched to later close or loading requests by a random confirmId
 * posted over JTRxBus.
 */
package com.zenrimex.cyvabex.ui.web;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.zenrimex.cyvabex.ads.JTAdEvent;
import com.zenrimex.cyvabex.ads.LaunchAdTracker;
import com.zenrimex.cyvabex.ads.admob.AdmobInterstitialManager;
import com.zenrimex.cyvabex.ads.admob.AdmobManager;
import com.zenrimex.cyvabex.ads.admob.AdmobNativeBiddingTier1Manager;
import com.zenrimex.cyvabex.ads.admob.AdmobNativeBiddingTier2Manager;
import com.zenrimex.cyvabex.ads.admob.AdmobNativeBiddingTier3Manager;
import com.zenrimex.cyvabex.ads.admob.AdmobNativeBiddingTier4Manager;
import com.zenrimex.cyvabex.ads.admob.AdmobNativeBiddingTier5Manager;
import com.zenrimex.cyvabex.ads.admob.AdmobRewardedVideoManager;
import com.zenrimex.cyvabex.ads.tradplus.JTTradPlusNativeManager;
import com.zenrimex.cyvabex.base.BaseWebViewActivity;
import com.zenrimex.cyvabex.bean.H5AdInfo;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.events.H5Tracker;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.moment.MomentUtilsKt;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.profile.JTProfileManagerKt;
import com.zenrimex.cyvabex.rx.JTRxBus;
import com.zenrimex.cyvabex.rx.RxParameter;
import com.zenrimex.cyvabex.rx.RxSource;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.zenrimex.cyvabex.ui.friends.AddFriendFragment;
import com.zenrimex.cyvabex.ui.friends.RxAddFriend;
import com.zenrimex.cyvabex.utils.AdUtils;
import com.zenrimex.cyvabex.utils.JTPermissions;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.view.SuperJsWebView;
import com.zenrimex.cyvabex.vip.VipUtilsKt;
import com.cyvabex.R;
import com.cyvabex.ui.JTCallDelegate;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.cyvabex.kotlin.stdlib.activity.ActivityKt;
import org.cyvabex.kotlin.stdlib.view.ViewKt;
import org.cyvabex.kotlin.stdlib.view.WindowCompatCombo;

/**
 * Receives page messages as the JsToAppInfoCallback registered in onDidCreate, and sends messages
 * to the page by calling the "jtAppToJs" handler on mWebView.
 */
public class BridgeWebViewActivity extends BaseWebViewActivity implements SuperJsWebView.JsToAppInfoCallback {
    // The ButterKnife binding's fields (BridgeWebViewActivity_ViewBinding).
    public androidx.appcompat.widget.Toolbar toolbar;


    /**
     * Root layout; the fullscreen video view from the chrome client is added to it and removed
     * from it again.
     */
    private ViewGroup mRootView;
    /**
     * Hidden while a splash ad is on screen and shown again once the ad chain ends, whether it
     * succeeded or failed.
     */
    private Toolbar mToolbar;
    public SuperJsWebView mWebView;

    /**
     * SystemClock.elapsedRealtime() at the most recent onPageStarted; it stays 0 until a page
     * starts, which onDestroy checks before reporting a closed load.
     */
    private long loadStartTime;
    /**
     * Set to true after the first onPageFinished, so H5Tracker receives load, loaded, fail and
     * closed events for the first load only.
     */
    private boolean loadOk;

    /**
     * Source tag from the "extra_from" extra, defaulting to "h5"; passed to the splash ad
     * managers, their release calls and LaunchAdTracker.
     */
    private String trackFrom;
    /**
     * Tag from "extra_from_tag" that goes with every H5Tracker event.
     */
    private String fromTag;
    /**
     * Keys are only "video" and "interstitial"; any adType other than "video" is stored under
     * "interstitial", and a later adLoad overwrites the id. A missing entry gives a null load id
     * in the H5AdInfo sent to the page.
     */
    private final Map<String, String> adTypeLoadIdMap = new HashMap<>();

    @Override
    public SuperJsWebView getWebView() {
        return this.mWebView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bridge_web_view;
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        mRootView = findViewById(R.id.clRootView);
        ViewKt.applyWindowInsets(mRootView, true, false);
        mToolbar = findViewById(R.id.toolbar);
        ViewKt.applyWindowInsets(mToolbar, false, true, false, false, false);
        mWebView = findViewById(R.id.bridgeWebView);
    }

    @Override
    public boolean requestBaseHandlers() {
        return true;
    }

    @Override
    public void onDidCreate(@Nullable Bundle savedInstanceState) {
        super.onDidCreate(savedInstanceState);
        // Throws a NullPointerException if the activity is started without "extra_url", which
        // getLaunchIntent always sets.
        String url = Objects.requireNonNull(getIntent().getStringExtra("extra_url"));
        // May be null; the one-argument launch overload passes null.
        String cdnUrl = getIntent().getStringExtra("extra_cdn_url");

        // Code flag 4 forces the light appearance
        boolean isDarkMode = false;
        // For example, a code of 5 gives 5 & 4 = 4, so the page stays light; a code of 3 gives 0,
        // so the theme's R.bool.isLight decides.
        if ((SuperJsWebView.getCyvaBexCode(url) & 4) != 4) {
            isDarkMode = !getResources().getBoolean(R.bool.isLight);
        }
        int bgColor = ContextCompat.getColor(this, isDarkMode ? R.color.background_dark : R.color.background_light);
        // Defaults to 1, which hides all system bars, when the extra is missing. The launch
        // overloads pass 0, which matches no branch below, so bars stay visible; 2 hides only the
        // navigation bars and 3 only the status bars.
        int barState = getIntent().getIntExtra("extra_bar_state", 1);
        WindowCompatCombo windowCompatCombo = ActivityKt.compatCombo(this);
        windowCompatCombo.setLightSystemBars(!isDarkMode);
        if (barState == 3) {
            windowCompatCombo.hideStatusBars();
        } else if (barState == 2) {
            windowCompatCombo.hideNavigationBars();
        } else if (barState == 1) {
            windowCompatCombo.hideSystemBars();
        }

        trackFrom = getIntent().getStringExtra("extra_from");
        if (TextUtils.isEmpty(trackFrom)) {
            trackFrom = "h5";
        }
        fromTag = getIntent().getStringExtra("extra_from_tag");
        mWebView.setBackgroundColor(bgColor);
        // Handles fullscreen (custom view) video by swapping the web view for the supplied view
        // and forcing landscape.
        mWebView.setSuperJsWebChromeClient(new SuperJsWebView.SuperJsWebChromeClient() {

            private View customView;
            private WebChromeClient.CustomViewCallback customViewCallback;
            private int savedRequestedOrientation;
            private int savedSystemUiVisibility;

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // Orientation and UI visibility are saved only when no custom view is showing, so
                // a second show cannot overwrite the saved values with the landscape state.
                if (customView == null) {
                    savedRequestedOrientation = getRequestedOrientation();
                    savedSystemUiVisibility = getWindow().getDecorView().getWindowSystemUiVisibility();
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                ActivityKt.hideSystemBars(BridgeWebViewActivity.this);
                mWebView.setVisibility(View.GONE);

                // A second custom view while one is shown is refused through its own callback; the
                // one already shown stays in place.
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                // Index 0 inserts the video view as the first child of the root, sized to fill it.
                mRootView.addView(view, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                customView = view;
                customViewCallback = callback;
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // A hide with no custom view showing does nothing, so the saved state is not
                // applied twice.
                if (customView == null) {
                    return;
                }
                setRequestedOrientation(savedRequestedOrientation);
                getWindow().getDecorView().setSystemUiVisibility(savedSystemUiVisibility);
                mWebView.setVisibility(View.VISIBLE);

                mRootView.removeView(customView);
                customView = null;
                // The WebView is told that the view is hidden only after it has been removed from
                // the root and the saved state restored.
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }
        });
        // Reports load timing to H5Tracker; getDuration measures from the loadStartTime set here.
        mWebView.setSuperJsWebViewClient(new SuperJsWebView.SuperJsWebViewClient() {
            @Override
            public void onPageStarted(SuperJsWebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Reset on every page start, including navigations after the first load.
                loadStartTime = SystemClock.elapsedRealtime();
                if (!loadOk) {
                    H5Tracker.load(url, fromTag);
                }
            }

            @Override
            public void onPageFinished(SuperJsWebView view, String url, boolean isHandled) {
                super.onPageFinished(view, url, isHandled);
                if (!loadOk) {
                    // When the web view reports a load error, the failure was already sent by
                    // onReceivedError, so only loadOk is set. An isHandled finish is reported as a
                    // "timeout" failure, and any other finish as loaded.
                    if (!mWebView.isLoadError()) {
                        if (isHandled) {
                            H5Tracker.loadFail(url, "timeout", getDuration(), fromTag);
                        } else {
                            H5Tracker.loaded(url, getDuration(), fromTag);
                        }
                    }
                    loadOk = true;
                }
            }

            @Override
            public void onReceivedError(SuperJsWebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Errors after the first finish are not tracked.
                if (!loadOk) {
                    H5Tracker.loadFail(failingUrl, description, getDuration(), fromTag);
                }
            }
        });
        mWebView.setOnJsToAppInfoCallback(this);
        // Forwards touches on the toolbar to the web view, so the page still gets input where the
        // toolbar overlaps it.
        mToolbar.setOnTouchListener((v, event) -> mWebView.dispatchTouchEvent(event));
        // Needed for onProfileChangedEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Maps JTAdEvent types 1 to 5 to ad callbacks for the page, taking the load id from
        // adTypeLoadIdMap when the event arrives. Type 6 and other types are ignored here; the
        // subscription ends at DESTROY.
        JTRxBus.INSTANCE.toObservable(JTAdEvent.class)
                .doOnNext(event -> {
                    switch (event.getType()) {
                        case 1:
                            LogUtils.d("JTAdTracker", "h5OnVideoAdClicked");
                            mWebView.callHandler("jtAppToJs", JSONHelper.toJson(new H5AdInfo("onAdClicked", adTypeLoadIdMap.get("video"), "video")));
                            break;
                        case 2:
                            LogUtils.d("JTAdTracker", "h5OnVideoAdRewarded");
                            mWebView.callHandler("jtAppToJs", JSONHelper.toJson(new H5AdInfo("onAdRewarded", adTypeLoadIdMap.get("video"), "video")));
                            break;
                        case 3:
                            LogUtils.d("JTAdTracker", "h5OnVideoAdClosed");
                            mWebView.callHandler("jtAppToJs", JSONHelper.toJson(new H5AdInfo("onAdClosed", adTypeLoadIdMap.get("video"), "video")));
                            break;
                        case 4:
                            LogUtils.d("JTAdTracker", "h5OnInterstitialAdClicked");
                            mWebView.callHandler("jtAppToJs", JSONHelper.toJson(new H5AdInfo("onAdClicked", adTypeLoadIdMap.get("interstitial"), "interstitial")));
                            break;
                        case 5:
                            LogUtils.d("JTAdTracker", "h5OnInterstitialAdClosed");
                            mWebView.callHandler("jtAppToJs", JSONHelper.toJson(new H5AdInfo("onAdClosed", adTypeLoadIdMap.get("interstitial"), "interstitial")));
                            break;
                    }
                }).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe();

        // Chooses between a splash ad and loading the page at once; the "extra_display_ads" extra
        // wins, and VipUtilsKt.requestAd() is used only when it is missing.
        Observable.just(getIntent().getBooleanExtra("extra_display_ads", VipUtilsKt.requestAd()))
                .flatMap(displayAds -> {
                    if (displayAds) {
                        // zipWith pairs the first shown ad with the first type-6 JTAdEvent (from
                        // the back image or onBackPressed), so the page load waits until the ad is
                        // dismissed.
                        return JTRxBus.INSTANCE.toObservable(JTAdEvent.class)
                                .filter(rejectEvent -> rejectEvent.getType() == 6)
                                .zipWith(AdmobNativeBiddingTier1Manager.adToSplashView(this, trackFrom, false)
                                        .onErrorResumeNext(throwable -> {
                                            // Each onErrorResumeNext tries the next ad source when
                                            // the previous one errors: tiers 1 to 5, then
                                            // JTTradPlusNativeManager. The first to emit a view is
                                            // the one shown.
                                            return AdmobNativeBiddingTier2Manager.adToSplashView(this, trackFrom, false);
                                        })
                                        .onErrorResumeNext(throwable -> {
                                            return AdmobNativeBiddingTier3Manager.adToSplashView(this, trackFrom, false);
                                        })
                                        .onErrorResumeNext(throwable -> {
                                            return AdmobNativeBiddingTier4Manager.adToSplashView(this, trackFrom, false);
                                        })
                                        .onErrorResumeNext(throwable -> {
                                            return AdmobNativeBiddingTier5Manager.adToSplashView(this, trackFrom, false);
                                        })
                                        .onErrorResumeNext(throwable -> {
                                            return JTTradPlusNativeManager.adToSplashView(this, trackFrom, false);
                                        })
                                        .map(adView -> new RxParameter<>(adView, AdUtils.getBackImageView(this, v -> JTRxBus.INSTANCE.post(new JTAdEvent(6)))))
                                        .doOnNext(adParams -> mToolbar.setVisibility(View.GONE))
                                        .doOnNext(adParams -> AdUtils.showAdView(this, ((RxParameter<View, View>) adParams).getParamX(), ((RxParameter<View, View>) adParams).getParamY()))
                                        .doOnNext(adParams -> LaunchAdTracker.launchAdLoadOk(trackFrom)), (ignore, adParams) -> true)
                                .doOnNext(success -> AdUtils.hideAdView(this))
                                .doOnNext(success -> LaunchAdTracker.launchAdDismiss("skip", trackFrom))
                                .onErrorReturnItem(false)
                                .doOnNext(success -> mToolbar.setVisibility(View.VISIBLE));
                    } else {
                        // Without ads, false is emitted at once, so the URL loads straight away.
                        return Observable.just(false);
                    }
                })
                .zipWith(Observable.just(new RxSource<>(url, cdnUrl)), (aBoolean, params) -> params)
                .doOnNext(params -> mWebView.loadUrl(((RxSource<String, String, Object>) params).getParamX(), ((RxSource<String, String, Object>) params).getParamY()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe();
    }

    @Override
    public void onDestroy() {
        // Reports a closed load only if a page started, the first load has not finished, and the
        // web view says loading began.
        if (loadStartTime != 0 && !loadOk && mWebView.isLoadStart()) {
            H5Tracker.loadClosed(mWebView.getUrl(), getDuration(), fromTag);
        }
        EventBus.getDefault().unregister(this);
        // Release depends on the current VipUtilsKt.requestAd() value rather than on the launch
        // extra.
        Observable.just(VipUtilsKt.requestAd())
                .filter(displayAds -> displayAds)
                .flatMap(displayAds -> Observable.mergeArray(AdmobNativeBiddingTier1Manager.release(trackFrom),
                        AdmobNativeBiddingTier2Manager.release(trackFrom),
                        AdmobNativeBiddingTier3Manager.release(trackFrom),
                        AdmobNativeBiddingTier4Manager.release(trackFrom),
                        AdmobNativeBiddingTier5Manager.release(trackFrom),
                        JTTradPlusNativeManager.release(trackFrom)
                ))
                .doOnSubscribe(disposable -> mWebView.setOnJsToAppInfoCallback(null))
                .subscribe();
        // Called last, so the DESTROY-bound chains stay active until the cleanup above has run.
        super.onDestroy();
    }

    @Override
    public boolean realmRequest() {
        return false;
    }

    @Override
    public boolean adjustSoftInput() {
        return true;
    }

    @Override
    public String getClassName() {
        return "BridgeWebViewActivity";
    }

    @Override
    public String getTitleStr() {
        return "";
    }

    @Override
    public String getTrackFrom() {
        return "bridgeWeb";
    }

    @Override
    public void onBackPressed() {
        // While the splash ad is visible, back dismisses the ad through the type-6 event, which
        // lets the page load; otherwise it closes the activity as usual.
        if (AdUtils.isAdViewShowing(this)) {
            JTRxBus.INSTANCE.post(new JTAdEvent(6));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onJsCallback(JSONObject jsonObject, CallBackFunction function) {
        String action = jsonObject.optString("action");
        if ("adLoad".equals(action)) {
            // No reply through function; the result reaches the page later as onAdLoaded or
            // onAdLoadFailed through "jtAppToJs".
            handleAdLoad(jsonObject.optString("adLoadId"),
                    jsonObject.optString("adType"),
                    jsonObject.optString("from"),
                    jsonObject.optString("googleId"));
            return true;
        } else if ("adShow".equals(action)) {
            handleAdShow(jsonObject.optString("adType"),
                    jsonObject.optString("from"),
                    function);
            return true;
        } else if ("clickLaterBtn".equals(action)) {
            // Closes the activity without replying to the page.
            finish();
            return true;
        } else if ("addFriend".equals(action)) {
            addFriend(function,
                    jsonObject.optString("uid"),
                    jsonObject.optString("name"),
                    jsonObject.optString("phone"),
                    jsonObject.optString("addFrom"),
                    jsonObject.optString("fromPage"),
                    jsonObject.optString("previousPage"));
            return true;
        } else if ("callToPhone".equals(action)) {
            callToPhone(function,
                    jsonObject.optString("type"),
                    jsonObject.optString("uid"),
                    jsonObject.optString("name"),
                    jsonObject.optString("phone"));
            return true;
        } else if ("confirmDialog".equals(action)) {
            String actionType = jsonObject.optString("actionType");
            // "show" opens a new dialog; every other actionType needs the confirmId returned when
            // that dialog's button function runs.
            if ("show".equals(actionType)) {
                confirmDialog(jsonObject.optString("title"),
                        jsonObject.optString("summary"),
                        jsonObject.optString("confirmText"),
                        jsonObject.optString("cancelText"),
                        jsonObject.optBoolean("cancelable"),
                        function);
            } else {
                String confirmId = jsonObject.optString("confirmId");
                if (TextUtils.isEmpty(confirmId)) {
                    // This error reply is a plain string, not JSON like the other replies.
                    function.onCallBack("confirmId is empty");
                    return true;
                }
                if ("close".equals(actionType)) {
                    // Handled only by an open dialog chain whose confirmId matches; if none
                    // matches, this request gets no reply.
                    JTRxBus.INSTANCE.post(new ConfirmDialogDismissEvent(confirmId, function));
                } else if ("loading".equals(actionType)) {
                    JTRxBus.INSTANCE.post(new ConfirmDialogStartLoadingEvent(confirmId, function));
                } else {
                    try {
                        // Example reply for actionType "foo": {"result":"invalid action
                        // type:foo"}.
                        function.onCallBack(new JSONObject().put("result", "invalid action type:" + actionType).toString());
                    } catch (JSONException e) {
                        function.onCallBack(null);
                    }
                }
            }
            return true;
        } else if ("momentReportResult".equals(action)) {
            // No reply goes back to the page for this action.
            handleMomentReportResult(jsonObject);
            return true;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileChangedEvent(JTProfileManager.ProfileChangedEvent e) {
        if (JTProfileManagerKt.hasVipProps(e)) {
            updateExpireDate();
        }
    }

    private void handleAdLoad(String adLoadId, String adType, String from, String googleId) {
        // The id is stored before loading starts, so the load callbacks below, and any later click
        // or close events, report this id.
        adTypeLoadIdMap.put("video".equals(adType) ? "video" : "interstitial", adLoadId);
        if ("video".equals(adType)) {
            // An empty googleId or an unsupported platform becomes a JTException, which reaches
            // the page as onAdLoadFailed.
            Observable.just(!TextUtils.isEmpty(googleId) && AdmobManager.isSupport())
                    .map(isSupport -> {
                        if (!isSupport) {
                            throw Exceptions.propagate(new JTException("Ad not available"));
                        }
                        return true;
                    })
                    .flatMap(success -> AdmobManager.initialize(this))
                    .zipWith(Observable.just(new RxParameter<Context, RxParameter<String, String>>(this, new RxParameter<>(googleId, from))), (success, adParams) -> adParams)
                    .flatMap(adParams -> AdmobRewardedVideoManager.preload(adParams.getParamX(), adParams.getParamY().getParamX(), adParams.getParamY().getParamY()))
                    .doOnNext(loaded -> mWebView.callHandler("jtAppToJs", JSONHelper.toJson(new H5AdInfo("onAdLoaded", adTypeLoadIdMap.get("video"), "video"))))
                    .doOnNext(loaded -> LogUtils.d("JTAdTracker", "h5OnVideoAdLoaded"))
                    .doOnError(throwable -> mWebView.callHandler("jtAppToJs", JSONHelper.toJson(new H5AdInfo("onAdLoadFailed", adTypeLoadIdMap.get("video"), "video"))))
                    .doOnError(throwable -> LogUtils.e("JTAdTracker", "h5OnVideoAdLoadFailed"))
                    .onErrorResumeNext(Observable.empty())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe();
        } else {
            // Same flow as the video branch, using AdmobInterstitialManager and the "interstitial"
            // key.
            Observable.just(!TextUtils.isEmpty(googleId) && AdmobManager.isSupport())
                    .map(isSupport -> {
                        if (!isSupport) {
                            throw Exceptions.propagate(new JTException("Ad not available"));
                        }
                        return true;
                    })
                    .flatMap(success -> AdmobManager.initialize(this))
                    .zipWith(Observable.just(new RxParameter<Context, RxParameter<String, String>>(this, new RxParameter<>(googleId, from))), (success, adParams) -> adParams)
                    .flatMap(adParams -> AdmobInterstitialManager.preload(adParams.getParamX(), adParams.getParamY().getParamX(), adParams.getParamY().getParamY()))
                    .doOnNext(loaded -> mWebView.callHandler("jtAppToJs", JSONHelper.toJson(new H5AdInfo("onAdLoaded", adTypeLoadIdMap.get("interstitial"), "interstitial"))))
                    .doOnNext(loaded -> LogUtils.d("JTAdTracker", "h5OnInterstitialAdLoaded"))
                    .doOnError(throwable -> mWebView.callHandler("jtAppToJs", JSONHelper.toJson(new H5AdInfo("onAdLoadFailed", adTypeLoadIdMap.get("interstitial"), "interstitial"))))
                    .doOnError(throwable -> LogUtils.e("JTAdTracker", "h5OnInterstitialAdLoadFailed"))
                    .onErrorResumeNext(Observable.empty())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe();
        }
    }

    private void handleAdShow(String adType, String from, CallBackFunction function) {
        // "video" shows the rewarded ad, and every other adType shows the interstitial.
        Observable.just(new RxSource<>(adType, from))
                .flatMap(params -> {
                    if ("video".equals(params.getParamX())) {
                        return (Observable<Object>) AdmobRewardedVideoManager.show(this, params.getParamY());
                    } else {
                        return (Observable<Object>) AdmobInterstitialManager.show(this, params.getParamY());
                    }
                })
                .doOnNext(shown -> LogUtils.d("JTAdTracker", "h5HandleAdShow succeed"))
                .doOnError(throwable -> LogUtils.e("JTAdTracker", "h5HandleAdShow failed"))
                .onErrorReturnItem(false)
                .zipWith(Observable.just(function), (shown, callBackFunction) -> new RxParameter<>(callBackFunction, shown))
                .doOnNext(params -> params.getParamX().onCallBack(String.valueOf(params.getParamY())))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
    }

    private void addFriend(CallBackFunction function, String uid, String name, String phone,
                           String addFrom, String fromPage, String previousPage) {
        // An empty uid gets {"result":"uid is empty"} at once, and no friend request is made.
        if (TextUtils.isEmpty(uid)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("result", "uid is empty");
            } catch (JSONException ignore) {
            }
            function.onCallBack(jsonObject.toString());
            return;
        }
        // Builds the contact with the page-supplied phone and the three user-info source fields.
        Person person = Person.create(null, uid, name)
                .setPhone(phone)
                .putUserInfoAddFrom(addFrom)
                .putUserInfoFromPage(fromPage)
                .putUserInfoPreviousPage(previousPage);
        Observable.just(person)
                .flatMap(p -> new RxAddFriend(this).addFriend(p, this))
                .map(AddFriendFragment.Companion::resultCodeToString)
                .map(result -> new JSONObject().put("result", result).toString())
                .zipWith(Observable.just(function), RxSource::new)
                .doOnNext(source -> source.getParamY().onCallBack(source.getParamX()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
    }

    private void callToPhone(CallBackFunction function, String type, String uid, String name, String phone) {
        // Replies with null right away, before the permission result or the call.
        function.onCallBack(null);
        // The call starts only if the voice-call permission is granted; a denial sends nothing
        // more to the page.
        JTPermissions.Companion.requestForVoiceCall(this)
                .filter(permission -> permission.granted)
                .doOnNext(permission -> JTCallDelegate.Companion.callCyvaBexOut(BridgeWebViewActivity.this,
                        Person.create(null, TextUtils.isEmpty(uid) ? phone : uid, name).setPhone(phone), getTrackFrom(), "others", type))
                .subscribe();
    }

    private void confirmDialog(String title, String summary, String confirmText, String cancelText,
                               boolean cancelable, CallBackFunction callBack) {
        String confirmId = UUID.randomUUID().toString();
        new RxBasicConfirmDialog.Builder(this)
                .setTitle(title)
                .setMessage(summary)
                .setPositiveButtonText(confirmText)
                .setNegativeButtonText(cancelText)
                .setCancelable(cancelable)
                .setButtonClickFunction(new ConfirmDialogButtonClickFunction() {
                    @Override
                    public Observable apply(BasicConfirmDialogFragment fragment) {
                        // When the dialog calls this function, the show request's callback gets
                        // {"result":"ok","confirmId": id}. The chain then waits on JTRxBus for
                        // events with that id.
                        return Observable.just(confirmId)
                                .doOnNext(id -> {
                                    try {
                                        callBack.onCallBack(new JSONObject().put("result", "ok").put("confirmId", id).toString());
                                    } catch (JSONException e) {
                                        throw new RuntimeException(e);
                                    }
                                })
                                .flatMap(id -> Observable.merge(
                                        JTRxBus.INSTANCE.toObservable(ConfirmDialogDismissEvent.class)
                                                .filter(event -> TextUtils.equals(event.getConfirmId(), id))
                                                .firstElement()
                                                .toObservable()
                                                .doOnNext(event -> {
                                                    try {
                                                        event.getCallBack().onCallBack(new JSONObject().put("result", "ok").put("confirmId", event.getConfirmId()).toString());
                                                    } catch (JSONException e) {
                                                        throw new RuntimeException(e);
                                                    }
                                                })
                                                .map(event -> true)
                                                .doOnNext(b -> {
                                                    throw Exceptions.propagate(new JTException());
                                                }),
                                        JTRxBus.INSTANCE.toObservable(ConfirmDialogStartLoadingEvent.class)
                                                .filter(event -> TextUtils.equals(event.getConfirmId(), id))
                                                .doOnNext(event -> {
                                                    fragment.setCancelable(false);
                                                    fragment.startLoading();
                                                    try {
                                                        event.getCallBack().onCallBack(new JSONObject().put("result", "ok").put("confirmId", event.getConfirmId()).toString());
                                                    } catch (JSONException e) {
                                                        throw new RuntimeException(e);
                                                    }
                                                })
                                                .flatMap(event -> Observable.empty())
                                ));
                    }
                })
                .build().request()
                .map(result -> new JSONObject().put("result", result ? "ok" : "cancel").toString())
                .onErrorResumeNext(throwable -> {
                    // A JTException, as thrown on close, ends without a reply; any other error
                    // replies with an empty string.
                    if (throwable instanceof JTException) {
                        return Observable.empty();
                    } else {
                        return Observable.just("");
                    }
                })
                .doOnNext(callBack::onCallBack)
                .subscribe();
    }

    private void updateExpireDate() {
        // Pushes five due values unprompted with action "getExpireDate", each a long turned into a
        // string (for example 0 becomes "0"). A JSONException skips the push silently.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "getExpireDate");

            long myFamilyData = JTProfileManager.getInstance().getMyFamilyDue();
            jsonObject.put("myFamilyDue", String.valueOf(myFamilyData));

            long familyData = JTProfileManager.getInstance().getLatestFamilyDue();
            jsonObject.put("familyDue", String.valueOf(familyData));

            long PremiumDate = JTProfileManager.getInstance().getPremiumDue();
            jsonObject.put("premiumDue", String.valueOf(PremiumDate));

            long plusDate = JTProfileManager.getInstance().getPlusDue();
            jsonObject.put("plusDue", String.valueOf(plusDate));

            long educationPlanDue = JTProfileManager.getInstance().getEducationDue();
            jsonObject.put("educationDue", String.valueOf(educationPlanDue));

            log("updateExpireDate:" + jsonObject);
            mWebView.callHandler("jtAppToJs", jsonObject.toString());
        } catch (JSONException ignore) {
        }
    }

    private String getDuration() {
        // Whole seconds, rounded down: 2500 ms since loadStartTime gives "2".
        return String.valueOf((SystemClock.elapsedRealtime() - loadStartTime) / 1000);
    }

    private void handleMomentReportResult(JSONObject jsonObject) {
        String result = jsonObject.optString("result");
        // Only an "ok" result starts the follow-up; a missing momentId is passed on as an empty
        // string.
        if ("ok".equals(result)) {
            String momentId = jsonObject.optString("momentId");
            MomentUtilsKt.onMomentReportOkObservable(momentId)
                    .subscribe();
        }
    }

    /**
     * Each overload fills one more default: cdnUrl null, from "h5", barState 0, json null, fromTag
     * "unknown", and displayAds from VipUtilsKt.requestAd().
     */
    public static void launch(Context context, String url) {
        launch(context, url, null);
    }

    public static void launch(Context context, String url, String cdnUrl) {
        launch(context, url, cdnUrl, "h5");
    }

    public static void launch(Context context, String url, String cdnUrl, String from) {
        launch(context, url, cdnUrl, from, 0);
    }

    public static void launch(Context context, String url, String cdnUrl, String from, int barState) {
        launch(context, url, cdnUrl, from, barState, null);
    }

    public static void launch(Context context, String url, String cdnUrl, String from, int barState, String json) {
        launch(context, url, cdnUrl, from, barState, json, "unknown", VipUtilsKt.requestAd());
    }

    public static void launch(Context context, String url, String cdnUrl, String from, int barState, String json, String fromTag, boolean displayAds) {
        // The parsed URL is used only for the supportUrl check; the intent carries the original
        // url.
        String securityUrl = parseSecurityUrl(url);
        boolean isHandled = SuperJsWebView.supportUrl(context, securityUrl, from, fromTag, displayAds);
        // When SuperJsWebView handles the URL itself, this activity is not started.
        if (isHandled) {
            return;
        }
        context.startActivity(getLaunchIntent(context, url, cdnUrl, from, barState, json, fromTag, displayAds));
    }

    public static Intent getLaunchIntent(Context context, String url, String cdnUrl, String from, int barState, String json, String fromTag, boolean displayAds) {
        // The extra keys must match the ones onDidCreate reads; "json_data" is added only when
        // json is non-null, and nothing in this class reads it back.
        Intent intent = new Intent(context, BridgeWebViewActivity.class);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_cdn_url", cdnUrl);
        intent.putExtra("extra_bar_state", barState);
        intent.putExtra("extra_from", from);
        intent.putExtra("extra_from_tag", fromTag);
        intent.putExtra("extra_display_ads", displayAds);
        if (json != null) {
            intent.putExtra("json_data", json);
        }
        return intent;
    }

    /**
     * Carries the confirmId with the callback of the "close" request, so the dialog chain replies
     * to that request and not to the one that showed the dialog.
     */
    public static class ConfirmDialogDismissEvent {

        private final CallBackFunction callBack;
        private final String confirmId;

        public ConfirmDialogDismissEvent(String confirmId, CallBackFunction callBack) {
            this.confirmId = confirmId;
            this.callBack = callBack;
        }

        public String getConfirmId() {
            return confirmId;
        }

        public CallBackFunction getCallBack() {
            return callBack;
        }
    }

    /**
     * Same pairing as the dismiss event, for "loading" requests; several can match one dialog, and
     * each gets its own reply.
     */
    public static class ConfirmDialogStartLoadingEvent {

        private final CallBackFunction callBack;
        private final String confirmId;

        public ConfirmDialogStartLoadingEvent(String confirmId, CallBackFunction callBack) {
            this.confirmId = confirmId;
            this.callBack = callBack;
        }

        public String getConfirmId() {
            return confirmId;
        }

        public CallBackFunction getCallBack() {
            return callBack;
        }
    }
}
