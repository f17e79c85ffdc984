/*
 * Wraps a JavaScript-bridge WebView in a FrameLayout with an optional loading and reload overlay,
 * and serves the messages its pages send to the app. Construction inflates the layout, reads
 * loadingEnabled, builds the web view with its settings and forwarding clients, and registers the
 * bridge handlers. Pages post JSON actions through "jtJsToApp", which onJs2App routes to purchase,
 * price, trial, status-bar, chat-history, phone and sharing handlers that reply through the page's
 * CallBackFunction. loadUrl waits on the rx bus for the OK or fail event that the page callbacks
 * post, with a timeout and one CDN retry. The host must forward activity results to
 * onActivityResult_2 and call onDestroy.
 */
package com.zenrimex.cyvabex.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.zenrimex.cyvabex.avatar.MediaPickActivity;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.bean.H5ProductListInfo;
import com.zenrimex.cyvabex.bean.H5StickersInfo;
import com.zenrimex.cyvabex.bean.H5ToKidsInfo;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.common.BaseActionBarActivity;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerGroupHelpers;
import com.zenrimex.cyvabex.event.GetChatHistoryEvent;
import com.zenrimex.cyvabex.event.WebBadgerChangedEvent;
import com.zenrimex.cyvabex.events.PurchaseTracker;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.fix.FixBridgeWebView;
import com.zenrimex.cyvabex.fix.JTWebChromeClient;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.http.model.OutCallBean;
import com.zenrimex.cyvabex.im.ChatHistoryPickSupportActivity;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.purchase.BasePurchaseManager;
import com.zenrimex.cyvabex.purchase.IapInfo;
import com.zenrimex.cyvabex.purchase.PurchaseDetails;
import com.zenrimex.cyvabex.purchase.PurchaseManagerExecutor;
import com.zenrimex.cyvabex.purchase.VipExpireBean;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.realm.media.ROMediaFile;
import com.zenrimex.cyvabex.rx.JTRxBus;
import com.zenrimex.cyvabex.rx.RxParameter;
import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;
import com.zenrimex.cyvabex.settings.RingtonesActivity;
import com.zenrimex.cyvabex.settings.ThemeActivity;
import com.zenrimex.cyvabex.ui.account.RxVerifyPhone;
import com.zenrimex.cyvabex.ui.pick.JTPickUserResult;
import com.zenrimex.cyvabex.ui.pick.RxPickUser;
import com.zenrimex.cyvabex.ui.settings.TrafficModeNavFragment;
import com.zenrimex.cyvabex.utils.AppLinkUtils;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.utils.EncryptionToolsKt;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MediaUtils;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.zenrimex.cyvabex.utils.SdkUtils;
import com.zenrimex.cyvabex.utils.ThirdPartAppUtils;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.vip.JTRxVipPurchase;
import com.zenrimex.cyvabex.vip.RewardsUtils;
import com.zenrimex.cyvabex.vip.RxH5VipPay;
import com.zenrimex.cyvabex.vip.VipManager;
import com.zenrimex.cyvabex.vip.VipUtilsKt;
import com.cyvabex.R;
import com.cyvabex.ui.MtcUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.cyvabex.kotlin.stdlib.activity.ActivityKt;
import org.cyvabex.kotlin.stdlib.context.ContextKt;

public class SuperJsWebView extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "SuperJsWebView";

    // 状态栏样式，共4种
    private static final int STATE_NONE = 0; // 沉浸式
    private static final int STATE_HIDE = 1; // 隐藏
    private static final int STATE_BLACK = 2; // 黑色
    private static final int STATE_YELLOW = 3; // 黄色

    /**
     * Load states kept in state. START is set when loadUrl subscribes. OK comes from a finished
     * page outside WEB_HOST or from the loadingSuccess message. ERROR comes from a received error,
     * and TIMEOUT from loadUrl's wait running out. Once TIMEOUT is set, the OK paths leave it in
     * place, while an error still overwrites it.
     */
    private static final int LOAD_STATE_NONE = 0;
    private static final int LOAD_STATE_START = 1;
    private static final int LOAD_STATE_OK = 2;
    private static final int LOAD_STATE_ERROR = 3;
    private static final int LOAD_STATE_TIMEOUT = 4;

    /**
     * onActivityResult_2 branches on these three codes, so the host must pass the results it
     * receives for them through unchanged.
     */
    private static final int REQUEST_CODE_FILE_CHOOSER = 100;
    private static final int REQUEST_CODE_MEDIA_PICk = 101;
    private static final int REQUEST_CODE_CHAT_HISTORY = 102;

    /**
     * Host suffix of the app's own pages: a finished page whose host ends with it is not counted
     * as loaded until it sends "loadingSuccess". It is also the only entry given to the bridge's
     * whitelist.
     */
    private static final String WEB_HOST = "webapp.example";

    /**
     * Optional listeners that the inner clients forward to. Each is checked for null on every
     * callback, so it can be set or replaced at any time, even after the web view exists.
     */
    public SuperJsWebChromeClient superJsWebChromeClient;
    public SuperJsWebViewClient superJsWebViewClient;
    public FileChooserCallback fileChooserCallback;
    public FixBridgeWebView bridgeWebView;
    public JsToAppInfoCallback jsToAppInfoCallback;
    /**
     * Handlers added through registerHandler. addNewWebView registers every entry on each new web
     * view, so they survive the web view being rebuilt by the reload button. A second handler
     * under the same name replaces the first here.
     */
    public final Map messageHandlers = new HashMap<String, BridgeHandler>();

    /**
     * Found in init from the main layout. When loadingEnabled is set, inflateLoadingWidgets
     * replaces them with the views of the inflated loading stub.
     */
    public SuperLoadingView loadingView;
    public TextView tvLoadFail;
    public Button btnReload;

    /**
     * Last urls given to loadUrl, kept so the reload button can load them again on a fresh web
     * view.
     */
    public String url;
    public String cdnUrl;

    /**
     * Tracking source passed to supportUrl for link handling; when it is empty, "web" is passed
     * instead.
     */
    public String from;

    /**
     * Written only through updateLoadInfo. Read by isLoadStart, isLoadError and the page-finished
     * callback, which tells the listener whether the load had timed out.
     */
    public int state = LOAD_STATE_NONE;
    /**
     * Applied to every web view that addNewWebView creates, so a colour set before a rebuild
     * carries over.
     */
    public int backgroundColor = 0;

    /**
     * Pending answer for the page's file chooser. WebView expects each such callback to get
     * exactly one value, so a new chooser first answers the old one with null. onActivityResult_2
     * answers and clears it.
     */
    public ValueCallback mFilePathCallback;
    /**
     * Answered with one Uri, or with null when the result is not OK, once a result for
     * REQUEST_CODE_MEDIA_PICk arrives, and then cleared.
     */
    public ValueCallback mUploadFileCallback;
    /**
     * Whether the open chooser allows several files. onActivityResult_2 uses it to read either the
     * single "out_media" extra or the "out_media_list" extra.
     */
    public boolean hasMultiple;
    /**
     * Callback of the last "openBindPhone" message, answered with the profile phone after
     * verification; a newer message overwrites it.
     */
    public CallBackFunction mBindPhoneCallback;

    /**
     * From the loadingEnabled attribute, default false. Only when it is true are the loading
     * overlay, the reload button and loadUrl's timeout and failure handling active.
     */
    public boolean loadingEnabled;

    /**
     * Shared by all purchase and price handlers; onDestroy destroys it and sets it to null.
     */
    public PurchaseManagerExecutor purchaseManager = new PurchaseManagerExecutor();

    /**
     * Marker events on the rx bus that carry no data; loadUrl waits for whichever of the two
     * arrives first.
     */
    public static class OnH5LoadOkEvent {
    }

    public static class OnH5LoadFailEvent {
    }

    /** Where a file fetched for the web pages (sticker covers, emoji icons) is kept: named from its url. */
    public static File getCacheFile(Context context, String url) {
        return new File(MediaUtils.getAppCacheDir(context, "web"), EncryptionToolsKt.md5(url));
    }

    public SuperJsWebView(@NonNull Context context) {
        this(context, null);
    }

    public SuperJsWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperJsWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Order matters here. The overlay views are found first, the attribute is read before
     * inflateLoadingWidgets checks it, and the background colour is set before addNewWebView
     * applies it to the new web view.
     */
    public final void init(Context context, AttributeSet attrs, int defStyleAttr) {
        inflate(context, R.layout.layout_super_js_web_view, this);
        loadingView = findViewById(R.id.loadingView);
        tvLoadFail = findViewById(R.id.tvDescription);
        btnReload = findViewById(R.id.btnReload);
        initAttrs(context, attrs, defStyleAttr);
        initValues(context);
        inflateLoadingWidgets(context);
        addNewWebView(context, false);
    }

    public final void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        // Reads only loadingEnabled, default false; the TypedArray is recycled in finally even if
        // reading throws.
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SuperJsWebView, defStyleAttr, 0);
        try {
            loadingEnabled = ta.getBoolean(R.styleable.SuperJsWebView_loadingEnabled, false);
        } finally {
            ta.recycle();
        }
    }

    public final void initValues(Context context) {
        // Default background taken from resources; setBackgroundColor can replace it later.
        backgroundColor = ContextCompat.getColor(context, R.color.background);
    }

    public final void inflateLoadingWidgets(Context context) {
        // The stub is inflated only when loading is enabled. Only then does the reload button get
        // this view as its click listener, so onClick is reachable only in that mode.
        if (loadingEnabled) {
            final ViewStub vsLoading = findViewById(R.id.vsLoading);
            final View root = vsLoading.inflate();
            loadingView = root.findViewById(R.id.loadingView);
            tvLoadFail = root.findViewById(R.id.tvDescription);
            btnReload = root.findViewById(R.id.btnReload);
            btnReload.setOnClickListener(SuperJsWebView.this);
            ProHelper.getInstance().drawFillRoundButton(context, btnReload);
        }
    }

    public final void addNewWebView(Context context, boolean noCache) {
        // A failure to create the web view is logged and leaves bridgeWebView as it was. During
        // construction and after removeWebView that value is null, so every null-guarded method
        // becomes a no-op and loadUrl shows the error view.
        try {
            bridgeWebView = new FixBridgeWebView(context);
        } catch (Exception e) {
            LogUtils.e(TAG, "Failed to load WebView", e);
            return;
        }
        bridgeWebView.setBackgroundColor(backgroundColor);
        bridgeWebView.setWhiteListEnable(true);
        bridgeWebView.setWhiteList(Collections.singletonList(WEB_HOST));
        // Index 0 puts the web view beneath the layout's overlay children, so the loading and
        // error views draw over it.
        addView(bridgeWebView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        WebSettings settings = bridgeWebView.getSettings();
        String userAgentString = settings.getUserAgentString();
        // 这里添加自己自定义的ua标识
        userAgentString = userAgentString + MtcUtils.getUserAgentSuffix(context);
        settings.setUserAgentString(userAgentString);

        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setSavePassword(false);
        settings.setTextZoom(100);
        // noCache is true only when onClick rebuilds the web view after the reload button is
        // pressed, so the retry bypasses the HTTP cache.
        settings.setCacheMode(noCache ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_DEFAULT);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // The force-dark strategy is set only when the WebView reports the feature. Any throwable
        // here is swallowed, so the rest of the setup still runs.
        try {
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
                WebSettingsCompat.setForceDarkStrategy(settings, WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY);
            }
        } catch (Throwable throwable) {
            // ignore
        }

        // Client that keeps the bridge's own handling through the super calls and forwards each
        // event to superJsWebViewClient, passing this wrapper instead of the inner WebView.
        bridgeWebView.setWebViewClient(new BridgeWebViewClient(bridgeWebView) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtils.d(TAG, "onPageStarted:" + url);
                if (superJsWebViewClient != null) {
                    superJsWebViewClient.onPageStarted(SuperJsWebView.this, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.d(TAG, "onPageFinished:" + url);
                // 非自有域名的页面，加载完成即视为加载成功
                final Uri uri = Uri.parse(url);
                final String hostname = uri.getHost();
                if (TextUtils.isEmpty(hostname) || !hostname.endsWith(WEB_HOST)) {
                    // 已超时则不再重置成ok
                    if (state != LOAD_STATE_TIMEOUT) {
                        updateLoadInfo(LOAD_STATE_OK);
                    }
                    JTRxBus.INSTANCE.post(new OnH5LoadOkEvent());
                }
                if (superJsWebViewClient != null) {
                    // The flag tells the listener whether the load had already timed out, judged
                    // after the state update above.
                    superJsWebViewClient.onPageFinished(SuperJsWebView.this, url, state == LOAD_STATE_TIMEOUT);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtils.e(TAG, "onReceivedError:" + errorCode + ", " + description);
                // Always overwrites the state, TIMEOUT included. The fail event ends loadUrl's
                // wait if it is still pending.
                updateLoadInfo(LOAD_STATE_ERROR);
                JTRxBus.INSTANCE.post(new OnH5LoadFailEvent());
                if (superJsWebViewClient != null) {
                    superJsWebViewClient.onReceivedError(SuperJsWebView.this, errorCode, description, failingUrl);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d(TAG, "shouldOverrideUrlLoading:" + url);
                // The checks short-circuit in order: first the listener's choice, then supportUrl,
                // which may open another app, then the bridge client's own handling. Finally, any
                // non-network url such as "tel:" is kept out of the WebView. True means the
                // WebView does not load the url itself.
                return (superJsWebViewClient != null && superJsWebViewClient.shouldOverrideUrlLoading(SuperJsWebView.this, url)) ||
                        supportUrl(getContext(), url, TextUtils.isEmpty(from) ? "web" : from) ||
                        super.shouldOverrideUrlLoading(view, url) || !URLUtil.isNetworkUrl(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                final String url = request.getUrl().toString();
                LogUtils.d(TAG, "shouldOverrideUrlLoading(N+):" + url);
                return (superJsWebViewClient != null && superJsWebViewClient.shouldOverrideUrlLoading(SuperJsWebView.this, url)) ||
                        supportUrl(getContext(), url, TextUtils.isEmpty(from) ? "web" : from) ||
                        super.shouldOverrideUrlLoading(view, request) || !URLUtil.isNetworkUrl(url);
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                StringBuilder sb = new StringBuilder();
                sb.append("onRenderProcessGone, ");
                sb.append("view:[ ");
                sb.append("url:").append(view.getUrl()).append(", ");
                sb.append("originalUrl:").append(view.getOriginalUrl()).append(", ");
                sb.append("equal:").append(bridgeWebView.equals(view)).append("]");
                if (SdkUtils.hasO()) {
                    sb.append(", ");
                    sb.append("detail:[ ");
                    sb.append("didCrash:").append(detail.didCrash()).append(", ");
                    sb.append("rendererPriorityAtExit:").append(detail.rendererPriorityAtExit()).append("]");
                }
                LogUtils.e(TAG, sb.toString());
                super.onRenderProcessGone(view, detail);
                if (bridgeWebView.equals(view)) {
                    removeWebView();
                }
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                WebResourceResponse response = null;
                if (superJsWebViewClient != null) {
                    response = superJsWebViewClient.shouldInterceptRequest(view, request);
                }
                if (response != null) {
                    return response;
                }
                return super.shouldInterceptRequest(view, request);
            }
        });

        // Chrome client that forwards progress, title and custom view events to
        // superJsWebChromeClient, and routes file choosing through fileChooserCallback.
        bridgeWebView.setWebChromeClient(new JTWebChromeClient(context) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (superJsWebChromeClient != null) {
                    superJsWebChromeClient.onProgressChanged(SuperJsWebView.this, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (superJsWebChromeClient != null) {
                    superJsWebChromeClient.onReceivedTitle(SuperJsWebView.this, title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback, FileChooserParams fileChooserParams) {
                if (fileChooserCallback == null) {
                    return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                }
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                    mFilePathCallback = null;
                }
                mFilePathCallback = filePathCallback;
                hasMultiple = fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE;
                if (!fileChooserCallback.startActivityForResult(getMediaPickIntent(hasMultiple), REQUEST_CODE_FILE_CHOOSER)) {
                    mFilePathCallback = null;
                    return false;
                }
                return true;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                if (superJsWebChromeClient != null) {
                    superJsWebChromeClient.onShowCustomView(view, callback);
                }
            }

            @Override
            public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
                super.onShowCustomView(view, requestedOrientation, callback);
                if (superJsWebChromeClient != null) {
                    superJsWebChromeClient.onShowCustomView(view, callback);
                }
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                if (superJsWebChromeClient != null) {
                    superJsWebChromeClient.onHideCustomView();
                }
            }
        });

        // Registered only when ChannelHelper.isKids() is true; otherwise pages calling "h5ToKids"
        // find no handler.
        if (ChannelHelper.isKids()) {
            bridgeWebView.registerHandler("h5ToKids", this::onH5ToKids);
        }
        // 业务自定义的数据交互
        bridgeWebView.registerHandler("jtJsToApp", this::onJs2App);
        // 页面通知加载完成
        bridgeWebView.registerHandler("loadingSuccess", this::onLoadingSuccess);

        // 自定义message注册
        for (String handlerName : (Set<String>) messageHandlers.keySet()) {
            bridgeWebView.registerHandler(
                    handlerName,
                    (BridgeHandler) messageHandlers.get(handlerName));
        }
    }

    public final Intent getMediaPickIntent(boolean hasMultiple) {
        // Multiple mode allows at most two items and single mode one. hasMultiple is also passed
        // both inverted and unchanged into the picker's launch arguments.
        int maxSelect = hasMultiple ? 2 : 1;
        return MediaPickActivity.getLaunchIntent(getContext(),
                1, !hasMultiple,
                false, hasMultiple, false, null, maxSelect, false);
    }

    public final void removeWebView() {
        // The clients are cleared before destroy so that no further page callbacks reach this view
        // while the WebView is torn down. The null field makes the null-guarded methods no-ops.
        if (bridgeWebView != null) {
            removeView(bridgeWebView);
            bridgeWebView.setWebViewClient(null);
            bridgeWebView.setWebChromeClient(null);
            bridgeWebView.destroy();
            bridgeWebView = null;
        }
    }

    /**
     * Handles "h5ToKids" messages. Unparseable data is logged and dropped without an answer. An
     * "openAppView" action whose name contains "membership" starts the kids premium purchase flow
     * with the page's from, or "h5" when it is empty, and sends no answer. "checkParentControl" is
     * answered through checkParentControl, and other actions are ignored.
     */
    public final void onH5ToKids(String data, CallBackFunction callBack) {
        final H5ToKidsInfo info = JSONHelper.fromJson(data, H5ToKidsInfo.class);
        if (info == null) {
            LogUtils.e(TAG, "onH5ToKids invalid data:" + data);
            return;
        }
        LogUtils.d(TAG, "onH5ToKids:" + data);
        if ("openAppView".equals(info.getAction())) {
            if (info.getName().contains("membership")) {
                new JTRxVipPurchase(getActivity())
                        .launchPurchaseFlow(checkEmptyToH5(info.getFrom()),
                                VipUtilsKt.isVipPurchaseViewShown(), "kidsPremium", true, false, false, false)
                        .subscribe();
            }
        } else if ("checkParentControl".equals(info.getAction())) {
            checkParentControl(callBack);
        }
    }

    /*
     * 处理H5通过jtJsToApp发来的消息
     */
    public final void onJs2App(String data, CallBackFunction callBack) {
        // Routes "jtJsToApp" messages by their "action" field. Invalid JSON is logged and dropped
        // without a callback. jsToAppInfoCallback sees each parsed message first and stops the
        // routing by returning true. Missing fields read as empty, 0, NaN or false through the opt
        // getters. An unknown action gets no answer, so the page's callback is never called.
        final JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(data);
        } catch (JSONException e) {
            LogUtils.e(TAG, "onJs2App invalid data:" + data);
            return;
        }
        LogUtils.d(TAG, "onJs2App:" + data);

        String action = jsonObject.optString("action");
        if (jsToAppInfoCallback != null && jsToAppInfoCallback.onJsCallback(jsonObject, callBack)) {
            return;
        }
        // 修改前端状态栏
        if ("changeStatusBar".equals(action)) {
            onJsSetStatusBar(jsonObject.optInt("statusBar"));
        } else if ("refreshMembership".equals(action)) {
            onJsRefreshMemberShip();
        } else if ("redDot".equals(action)) {
            onJsBadgerChanged(jsonObject.optInt("redDotNum"));
        } else if ("subMembership".equals(action)) {
            handlerMemberAction(jsonObject.optString("type"), jsonObject.optString("index"), jsonObject.optString("from"));
        } else if ("reportInfo".equals(action)) {
            handleReportAction(callBack);
        } else if ("hdPlusWifi".equals(action)) {
            handleHDPlusWifi(jsonObject.optBoolean("on"));
        } else if ("hdPlusCellular".equals(action)) {
            handleHDPlusCellular(jsonObject.optBoolean("on"));
        } else if ("openTheme".equals(action)) {
            handleOpenTheme();
        } else if ("openSound".equals(action)) {
            handleOpenSound();
        } else if ("familyInvite".equals(action)) {
            // Answered at once with "0"; nothing else is done for this action.
            callBack.onCallBack("0");
        } else if ("vipPay".equals(action)) {
            // "vipPay" and "purchase" share handleVipPay. This one passes an empty channel, while
            // "purchase" passes the message's "extra" field. A missing "months" reads as NaN and
            // ends in the unknown-months failure.
            handleVipPay(jsonObject.optString("type"),
                    jsonObject.optDouble("months"),
                    jsonObject.optBoolean("isSubscription"),
                    jsonObject.optBoolean("isDiscount"),
                    "",
                    checkEmptyToH5(jsonObject.optString("from")),
                    callBack
            );
        } else if ("vipPrice".equals(action)) {
            handleVipPrice(jsonObject.optString("type"),
                    jsonObject.optDouble("months"),
                    jsonObject.optBoolean("isSubscription"),
                    jsonObject.optBoolean("isDiscount"),
                    callBack
            );
        } else if ("getTrial".equals(action)) {
            // Each array entry is parsed into H5StickersInfo; handleGetTrial then stores them and
            // answers true.
            final JSONArray jsonArray = jsonObject.optJSONArray("stickers");
            final List<H5StickersInfo> list = new ArrayList<>(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(JSONHelper.fromJson(jsonArray.optJSONObject(i).toString(), H5StickersInfo.class));
            }
            handleGetTrial(list, callBack);
        } else if ("getTrialData".equals(action)) {
            handleGetTrialData(callBack);
        } else if ("getChatHistory".equals(action)) {
            handleGetChatHistory(jsonObject.optString("uid"), callBack);
        } else if ("openBindPhone".equals(action)) {
            // Stored before openBindPhone runs, so the verification result can answer this message
            // later.
            mBindPhoneCallback = callBack;
            openBindPhone();
        } else if ("getIapInfo".equals(action)) {
            // The four filters stay strings; an empty one widens the search, as
            // getGetIapProductIdList shows.
            handleGetIapInfo(jsonObject.optString("type"),
                    jsonObject.optString("months"),
                    jsonObject.optString("isSubscription"),
                    jsonObject.optString("isDiscount"), callBack);
        } else if ("purchase".equals(action)) {
            handleVipPay(jsonObject.optString("type"),
                    jsonObject.optDouble("months"),
                    jsonObject.optBoolean("isSubscription"),
                    jsonObject.optBoolean("isDiscount"),
                    jsonObject.optString("extra"),
                    checkEmptyToH5(jsonObject.optString("from")),
                    callBack);
        } else if ("getExpireTime".equals(action)) {
            // This action gets no callback answer; handleGetExpireTime replies by calling the
            // page's "getExpireTime" handler instead.
            handleGetExpireTime(jsonObject.optBoolean("queryVip"));
        } else if ("getIapInfoV2".equals(action)) {
            final JSONArray jsonArray = jsonObject.optJSONArray("productList");
            final List<H5ProductListInfo> list = new ArrayList<>(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(JSONHelper.fromJson(jsonArray.optJSONObject(i).toString(), H5ProductListInfo.class));
            }
            handleGetIapInfoV2(jsonObject.optString("platform"), list, callBack);
        } else if ("purchaseV2".equals(action)) {
            // Unlike "purchase", the platform, purchase type and product id come straight from the
            // page instead of being looked up from type and months.
            handlePurchaseV2(jsonObject.optString("platform"),
                    jsonObject.optString("purchaseType"),
                    jsonObject.optString("productId"), checkEmptyToH5(jsonObject.optString("from")),
                    jsonObject.optString("extra"), callBack);
        } else if ("shareSystemLink".equals(action)) {
            // The "content" object is passed on as a JSON string, to be shared as a link.
            handleShareSystemLink(jsonObject.optJSONObject("content").toString(), callBack);
        }
    }

    /**
     * Answers "loadingSuccess", the signal that pages on WEB_HOST send when ready. It follows the
     * same rule as onPageFinished: a timed-out load keeps TIMEOUT, but the OK event is still
     * posted, and the page gets "true".
     */
    public final void onLoadingSuccess(String data, CallBackFunction callBack) {
        LogUtils.d(TAG, "loadingSuccess");
        if (state != LOAD_STATE_TIMEOUT) {
            updateLoadInfo(LOAD_STATE_OK);
        }
        JTRxBus.INSTANCE.post(new OnH5LoadOkEvent());
        callBack.onCallBack(String.valueOf(true));
    }

    /**
     * Registers on the current web view if there is one, and always stores the handler so that
     * addNewWebView applies it again to later web views.
     */
    public void registerHandler(String methodName, BridgeHandler handler) {
        if (bridgeWebView != null) {
            bridgeWebView.registerHandler(methodName, handler);
        }
        messageHandlers.put(methodName, handler);
    }

    /**
     * Sends data to a page handler without a response callback; nothing is sent when there is no
     * web view.
     */
    public void callHandler(String methodName, String data) {
        if (bridgeWebView != null) {
            bridgeWebView.callHandler(methodName, data, null);
        }
    }

    /**
     * 购买
     *
     * @param type  会员类型
     * @param index 拼接到来源中的标识
     * @param from: 会员订阅页面来源
     */
    public final void handlerMemberAction(String type, String index, String from) {
        // The view's context is cast directly, so it must be a FragmentActivity. The from is built
        // by spliceFrom: index "" and from "" give "h5", while a non-empty index is combined with
        // it by PurchaseTracker.formatFrom.
        FragmentActivity activity = (FragmentActivity) getContext();
        String withFrom = spliceFrom(index, checkEmptyToH5(from));
        new JTRxVipPurchase(activity)
                .launchPurchaseFlow(withFrom, VipUtilsKt.isVipPurchaseViewShown(), type)
                .subscribe();
    }

    /**
     * An empty h5From becomes "none", and an empty from returns h5From alone;
     * PurchaseTracker.formatFrom is used only when both are present. handlerMemberAction never
     * passes an empty h5From, because it applies checkEmptyToH5 first.
     */
    public final String spliceFrom(String from, String h5From) {
        if (TextUtils.isEmpty(h5From)) {
            h5From = "none";
        }

        if (TextUtils.isEmpty(from)) {
            return h5From;
        }

        return PurchaseTracker.formatFrom(from, h5From);
    }

    public final void handleReportAction(CallBackFunction callBackFunction) {
        // Reads the "json_data" string extra of the host activity's intent. A "defendant" key is
        // echoed back as {"defendant": value}. A missing extra, a missing key or unparseable JSON
        // leaves the page without an answer.
        String jsonStr = getIntentJsonString();
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("defendant")) {
                JSONObject reportObject = new JSONObject();
                reportObject.put("defendant", jsonObject.optString("defendant"));
                callBackFunction.onCallBack(reportObject.toString());
            }
        } catch (Exception e) {
        }
    }

    public final void handleHDPlusWifi(boolean on) {
        // On sets the Wi-Fi traffic mode to 0; off restores the default mode, with true selecting
        // the Wi-Fi default.
        TrafficModeNavFragment.Companion.setWifiTrafficMode(on ? 0 :
                TrafficModeNavFragment.Companion.getDefaultTrafficMode(getContext(), true));
    }

    public final void handleHDPlusCellular(boolean on) {
        // Same as the Wi-Fi case, with false selecting the cellular default.
        TrafficModeNavFragment.Companion.setCellularTrafficMode(on ? 0 :
                TrafficModeNavFragment.Companion.getDefaultTrafficMode(getContext(), false));
    }

    public final void handleOpenTheme() {
        BaseActivity.launch(getContext(), ThemeActivity.class);
    }

    public final void handleOpenSound() {
        BaseActivity.launch(getContext(), RingtonesActivity.class);
    }

    /**
     * Buys one product and answers {"result","orderId"}. The months choose the slot in the product
     * id arrays: 12 gives 0, 6 gives 1 and 1 gives 2, so months 6 with type "premium" buys
     * productIds[1]. Any other value, NaN included, fails as a JTException. The stream ends when
     * the host activity is destroyed.
     */
    public final void handleVipPay(String type, double months, boolean isSubscription, boolean isDiscount,
                                   String channel, String from, CallBackFunction callBack) {
        Observable.just(type)
                .zipWith(Observable.just(months), RxParameter::new)
                .map(rxParameter -> {
                    final int index;
                    // The months are compared as doubles, so 6.0 matches while 6.5 falls through
                    // to the unknown-months error.
                    if (rxParameter.getParamY() == 12) {
                        index = 0;
                    } else if (rxParameter.getParamY() == 6) {
                        index = 1;
                    } else if (rxParameter.getParamY() == 1) {
                        index = 2;
                    } else {
                        throw Exceptions.propagate(new JTException(-121, "Unknown months:" + rxParameter.getParamY()));
                    }
                    return new RxParameter<>(rxParameter.getParamX(), index);
                })
                .zipWith(Observable.just(new RxParameter<>(
                        new RxParameter<>(
                                new RxParameter<>(isSubscription, isDiscount),
                                from
                        ), channel
                )), RxParameter::new)
                .flatMap(value -> {
                    // params
                    final String type1 = value.getParamX().getParamX();
                    final int index = value.getParamX().getParamY();
                    final boolean isSubscription1 = value.getParamY().getParamX().getParamX().getParamX();
                    final boolean isDiscount1 = value.getParamY().getParamX().getParamX().getParamY();
                    final String fromPlace = value.getParamY().getParamX().getParamY();
                    final String channel1 = value.getParamY().getParamY();
                    // get product id
                    String platform = (String) purchaseManager.getPlatformList().get(0);
                    String[] productIds;
                    // Discount and subscription together pick the discounted subscription ids,
                    // either one alone picks its own list, and neither picks the plain in-app ids.
                    if (isDiscount1 && isSubscription1) {
                        productIds = purchaseManager.getDiscountSubsProductIdsForPurchase(type1, platform);
                    } else if (isDiscount1) {
                        productIds = purchaseManager.getDiscountInappProductIds(type1, platform);
                    } else if (isSubscription1) {
                        productIds = purchaseManager.getSubsProductIdsForPurchase(type1, platform);
                    } else {
                        productIds = purchaseManager.getInappProductIds(type1, platform);
                    }
                    // "family", "premium" and "kidsPremium" get their own launchers, and the
                    // family launcher receives no channel. Every other type goes through
                    // launchHttpPurchase with the type passed along.
                    if ("family".equals(type1)) { // family handle result
                        return RxH5VipPay.launchFamily(getActivity(),
                                purchaseManager, productIds[index], platform, isSubscription1,
                                isDiscount1, fromPlace);
                    } else if ("premium".equals(type1)) { // premium handle result
                        return RxH5VipPay.launchPremium(getActivity(),
                                purchaseManager, productIds[index], platform, isSubscription1,
                                isDiscount1, fromPlace, channel1);
                    } else if ("kidsPremium".equals(type1)) { // kidsPremium handle result
                        return RxH5VipPay.launchKids(getActivity(),
                                purchaseManager, productIds[index], platform, isSubscription1,
                                isDiscount1, fromPlace, channel1);
                    }
                    return RxH5VipPay.launchHttpPurchase(getActivity(),
                            purchaseManager, type1, productIds[index], platform, isSubscription1,
                            isDiscount1, fromPlace, channel1);
                })
                .map(purchaseInfo -> new RxSource<>("ok", purchaseInfo.getOrderId()))
                .onErrorReturn(throwable -> {
                    final JTException nxException = (JTException) throwable;
                    String result;
                    switch (nxException.getReason()) {
                        case 4:
                            result = "cancel";
                            // not show toast
                            break;
                        case 5:
                            result = JTException.getMtcTrackerError(nxException.getReason(), nxException.getMessage());
                            // show toast already purchase
                            ToastUtils.fail(getContext(), R.string.you_have_already_purchased_this_item);
                            break;
                        default:
                            result = JTException.getMtcTrackerError(nxException.getReason(), nxException.getMessage());
                            // show toast fail
                            ToastUtils.fail(getContext(), R.string.purchase_failed_please_try_again);
                            break;
                    }
                    return new RxSource<>(result, "");
                })
                .zipWith(Observable.just(callBack), (value, function) -> {
                    final String json = new JSONObject()
                            .put("result", value.getParamX())
                            .put("orderId", value.getParamY()).toString();
                    return new RxSource<>("ok".equals(value.getParamX()), function, json);
                })
                .doOnNext(value -> value.getParamY().onCallBack(value.getParamZ()))
                .map(RxSource::getParamX)
                .compose(getActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
    }

    /**
     * Answers the price of one product as {"price","introductoryPrice","currencyCode"}, or "" on
     * any failure. The months map to slots as in handleVipPay, but the default platform is used
     * and billing setup runs before the query. The subscription flag chooses whether subscription
     * or in-app details are queried.
     */
    public final void handleVipPrice(String type, double months, boolean isSubscription, boolean isDiscount, CallBackFunction callBack) {
        Observable.just(type)
                .zipWith(Observable.just(new RxParameter<>(months, new RxParameter<>(isSubscription, isDiscount))), (type1, months1) -> {
                    // get product id
                    final int index;
                    if (months1.getParamX() == 12) {
                        index = 0;
                    } else if (months1.getParamX() == 6) {
                        index = 1;
                    } else if (months1.getParamX() == 1) {
                        index = 2;
                    } else {
                        throw Exceptions.propagate(new JTException(-121, "Unknown months:" + months1.getParamX()));
                    }
                    final String[] arr;
                    if (months1.getParamY().getParamY() && months1.getParamY().getParamX()) {
                        arr = purchaseManager.getDiscountSubsProductIdsForPurchase(type1, purchaseManager.getDefaultPlatform());
                    } else if (months1.getParamY().getParamY()) {
                        arr = purchaseManager.getDiscountInappProductIds(type1, purchaseManager.getDefaultPlatform());
                    } else if (months1.getParamY().getParamX()) {
                        arr = purchaseManager.getSubsProductIdsForPurchase(type1, purchaseManager.getDefaultPlatform());
                    } else {
                        arr = purchaseManager.getInappProductIds(type1, purchaseManager.getDefaultPlatform());
                    }
                    return arr[index];
                })
                .zipWith(Observable.just(isSubscription), (productId, isSubscription1) -> new RxParameter<>(productId, isSubscription1))
                .flatMap(value -> purchaseManager.setup(getContext(), purchaseManager.getDefaultPlatform())
                        .zipWith(Observable.just(value), (aBoolean, value2) -> value2)
                        .flatMap(value1 -> {
                            final List<String> inapp = CollectionsKt.arrayListOf(value1.getParamX());
                            return purchaseManager.queryProductDetail(getContext(), value1.getParamY(), inapp, purchaseManager.getDefaultPlatform());
                        })
                        .zipWith(Observable.just(value.getParamX()), (map, productId) -> new RxParameter<>(map, productId))
                        .map(map -> {
                            // The returned map is keyed by product id. A missing entry fails with
                            // reason 9 and ends in the empty answer.
                            final PurchaseDetails purchaseDetails = map.getParamX().get(map.getParamY());
                            if (purchaseDetails == null) {
                                throw Exceptions.propagate(new JTException(9, "RESULT_NO_VALID_PRODUCT_DETAIL:" + map.getParamY()));
                            }
                            return new JSONObject()
                                    .put("price", purchaseDetails.getPrice())
                                    .put("introductoryPrice", purchaseDetails.getIntroductoryPrice())
                                    .put("currencyCode", purchaseDetails.getPriceCurrencyCode())
                                    .toString();
                        }))
                .doOnError(throwable -> LogUtils.e(TAG, "handle vip price fail", throwable))
                .onErrorReturnItem("")
                .zipWith(Observable.just(callBack), (json, function) -> new RxParameter<>(function, json))
                .doOnNext(value -> value.getParamX().onCallBack(value.getParamY()))
                .compose(getActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
    }

    /**
     * Stores each sticker trial by name and end time. An entry whose save throws a JSONException
     * is logged and skipped, and the page always gets "true".
     */
    public final void handleGetTrial(List<H5StickersInfo> list, CallBackFunction callBack) {
        for (H5StickersInfo h5StickersInfo : list) {
            try {
                JTProfileManager.getInstance().setReward(h5StickersInfo.getName(), h5StickersInfo.getEndTime());
            } catch (JSONException e) {
                LogUtils.e(TAG, "handleGetTrial:" + e);
            }
        }
        callBack.onCallBack(String.valueOf(true));
    }

    /**
     * Reports stored trials for three fixed sticker names, keeping only those RewardsUtils judges
     * valid, as {"stickers":[{"name","endTime"},...]}. With none valid the answer is
     * {"stickers":[]}. A JSONException leaves the page without an answer.
     */
    public final void handleGetTrialData(CallBackFunction callBack) {
        try {
            final JSONArray jsonArray = new JSONArray();
            if (RewardsUtils.isValidRewards(JTProfileManager.getInstance().getReward("Panda"))) {
                jsonArray.put(new JSONObject()
                        .put("name", "Panda")
                        .put("endTime", JTProfileManager.getInstance().getReward("Panda"))
                );
            }
            if (RewardsUtils.isValidRewards(JTProfileManager.getInstance().getReward("Christmas"))) {
                jsonArray.put(new JSONObject()
                        .put("name", "Christmas")
                        .put("endTime", JTProfileManager.getInstance().getReward("Christmas"))
                );
            }
            if (RewardsUtils.isValidRewards(JTProfileManager.getInstance().getReward("Catdog"))) {
                jsonArray.put(new JSONObject()
                        .put("name", "Catdog")
                        .put("endTime", JTProfileManager.getInstance().getReward("Catdog"))
                );
            }
            final String json = new JSONObject()
                    .put("stickers", jsonArray).toString();
            callBack.onCallBack(json);
        } catch (JSONException e) {
            // ignore
        }
    }

    /**
     * Maps the page's status-bar style onto the host activity: 0 sets immersive mode, 1 hides the
     * status bars, and 2 and 3 turn light system bars on and off. Other values are ignored. The
     * context is cast directly, so it must be the activity itself.
     */
    public final void onJsSetStatusBar(int statusBar) {
        LogUtils.d(TAG, "onJsSetStatusBar:" + statusBar);
        switch (statusBar) {
            case STATE_NONE:
                ActivityKt.setImmersiveMode((ComponentActivity) getContext());
                break;
            case STATE_HIDE:
                ActivityKt.hideStatusBars((Activity) getContext());
                break;
            case STATE_BLACK:
                ActivityKt.setLightSystemBars((Activity) getContext(), true);
                break;
            case STATE_YELLOW:
                ActivityKt.setLightSystemBars((Activity) getContext(), false);
                break;
        }
    }

    public final void onJsRefreshMemberShip() {
        // Refreshes member info on the IO thread without telling the page. The emitted values are
        // not used here, and the work stops when the host activity is destroyed.
        VipManager.getVipInfos()
                .subscribeOn(RxSchedulers.Companion.ioThread())
                .compose(getActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
    }

    public final void onJsBadgerChanged(int num) {
        // The count is posted on the rx bus tagged with this view's toString().
        JTRxBus.INSTANCE.post(new WebBadgerChangedEvent(toString(), num));
    }

    /**
     * Opens the chat-history picker for a friend or group and answers the page with the chosen
     * history JSON. The uid is looked up as a group when MtcExtUtils accepts it as a group id,
     * otherwise as a friend. The Realm is closed by try-with-resources before the picker opens. An
     * unknown uid, or a picker closed without history, is logged and the page gets no answer.
     */
    public final void handleGetChatHistory(String uid, CallBackFunction callBack) {
        Observable
                .just(new RxParameter<>(getActivity(), uid))
                .map(value -> {
                    final Person person;
                    try (Realm realm = RealmHelper.getInstance()) {
                        if (MtcExtUtils.Mtc_GroupIsValidGroupId(value.getParamY())) {
                            final ServerGroup group = ServerGroupHelpers.getGroupById(realm,
                                    value.getParamY());
                            if (group == null) {
                                person = null;
                            } else {
                                person = Person.create("", group.getId(), group.getName());
                            }
                        } else {
                            final ServerFriend friend = realm.where(ServerFriend.class)
                                    .equalTo("uid", value.getParamY()).findFirst();
                            if (friend != null) {
                                person = Person.create(friend);
                            } else {
                                person = null;
                            }
                        }
                    }
                    if (person == null) {
                        throw Exceptions.propagate(new JTException("user not found:" + value.getParamY()));
                    }
                    person.putUserInfoPreviousPage("h5");
                    return new RxParameter<>(value.getParamX(), person);
                })
                .doOnNext(value -> ChatHistoryPickSupportActivity.Companion.showForResult(value.getParamX(), value.getParamY(), REQUEST_CODE_CHAT_HISTORY))
                .zipWith(Observable.just(callBack), (parameter, callback) -> callback)
                .flatMap(value -> JTRxBus.INSTANCE.toObservable(GetChatHistoryEvent.class)
                        .map(event -> {
                            if (TextUtils.isEmpty(event.getChatHistoryJson())) {
                                throw Exceptions.propagate(new JTException("chat history json is empty"));
                            }
                            return event;
                        })
                        .map(GetChatHistoryEvent::getChatHistoryJson)
                        .zipWith(Observable.just(value), RxParameter::new)
                        .doOnNext(valueH -> LogUtils.d(TAG, "chat history:" + valueH.getParamX()))
                        .doOnNext(valueH -> valueH.getParamY().onCallBack(valueH.getParamX()))
                        .map(s -> true)
                )
                .doOnError(throwable -> LogUtils.e(TAG, "get chat history failed", throwable))
                .onErrorReturnItem(false)
                .compose(getActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
    }

    /**
     * Runs phone verification and, on each emitted value, answers the stored openBindPhone
     * callback with {"phone": profile phone}. The emitted boolean is not checked, so the page gets
     * whatever number the profile holds. Any throwable there, a null callback included, is
     * swallowed.
     */
    public final void openBindPhone() {
        RxVerifyPhone.Companion.request(getActivity(), 1)
                .doOnNext(aBoolean -> {
                    final JSONObject jsonObject = new JSONObject();
                    try {
                        final String phone = JTProfileManager.getInstance().getPhone();
                        jsonObject.put("phone", phone);
                        mBindPhoneCallback.onCallBack(jsonObject.toString());
                    } catch (Throwable ignored) {
                    }
                })
                .compose(getActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
    }

    public final void checkParentControl(CallBackFunction callBack) {
        // Takes the first answer of the parental-control request, treating an error as false, and
        // replies {"message":"success"} or {"message":"fail"}. This stream is not bound to the
        // activity lifecycle.
        ProHelper.getInstance().requestParentalControl(getActivity())
                .firstOrError()
                .toObservable()
                .onErrorReturnItem(false)
                .map(aBoolean -> {
                    final String json = new JSONObject()
                            .put("message", aBoolean ? "success" : "fail").toString();
                    return json;
                })
                .zipWith(Observable.just(callBack), RxSource::new)
                .doOnNext(value -> value.getParamY().onCallBack(value.getParamX()))
                .subscribe();
    }

    // from web
    public final void handleGetIapInfo(String type, String months, String isSubscription, String isDiscount, CallBackFunction callBack) {
        // First expands the filters into candidate products, then sets up every distinct platform
        // and groups the products by platform and subscription. Each group is queried, and the
        // details are merged into one array. A failure at any stage answers "".
        Observable.just(getGetIapProductIdList(type, months, isSubscription, isDiscount))
                .flatMap(value -> {
                    if (value.isEmpty()) {
                        throw Exceptions.propagate(new JTException("no matched product found"));
                    }
                    final List<String> platforms = new ArrayList<>();
                    for (IapInfo iapInfo : value) {
                        // Collects distinct platforms in first-seen order; for example, two
                        // products on one platform and one on another lead to two setups.
                        if (!platforms.contains(iapInfo.getPlatform())) {
                            platforms.add(iapInfo.getPlatform());
                        }
                    }
                    return Observable.fromIterable(platforms)
                            .flatMap(platform -> purchaseManager.setup(getContext(), platform)
                                    .zipWith(Observable.just(platform), (aBoolean, s) -> s)
                                    .onErrorReturnItem(""))
                            .toList()
                            .toObservable()
                            .map(strings -> {
                                if (strings.isEmpty()) {
                                    throw Exceptions.propagate(new JTException("All platforms setup failed:" + Arrays.toString(platforms.toArray(new String[0]))));
                                }
                                for (Iterator<String> ite = strings.iterator(); ite.hasNext(); ) {
                                    String next = ite.next();
                                    if (TextUtils.isEmpty(next)) {
                                        ite.remove();
                                    }
                                }
                                return strings;
                            })
                            .zipWith(Observable.just(value), RxSource::new);
                })
                .map(value -> {
                    // platform -> sub -> inapp
                    final List<List<IapInfo>> twoDimensionalArray = new ArrayList<>();
                    for (String platform : value.getParamX()) {
                        final List<IapInfo> sub = new ArrayList<>();
                        final List<IapInfo> inapp = new ArrayList<>();
                        for (IapInfo iapInfo : value.getParamY()) {
                            if (iapInfo.getPlatform().equals(platform)) {
                                if (Boolean.parseBoolean(iapInfo.getIsSubscription())) {
                                    sub.add(iapInfo);
                                } else {
                                    inapp.add(iapInfo);
                                }
                            }
                        }
                        if (sub.size() > 0) {
                            twoDimensionalArray.add(sub);
                        }
                        if (inapp.size() > 0) {
                            twoDimensionalArray.add(inapp);
                        }
                    }
                    if (twoDimensionalArray.isEmpty()) {
                        throw Exceptions.propagate(new JTException("no product for platforms:" + Arrays.toString(value.getParamX().toArray(new String[0]))));
                    }
                    return twoDimensionalArray;
                })
                .flatMap(value -> Observable.fromIterable(value)
                        .flatMap(list -> {
                            final List<String> productIdList = new ArrayList<>();
                            for (IapInfo iapInfo : list) {
                                productIdList.add(iapInfo.getProductId());
                            }
                            return purchaseManager
                                    .queryProductDetail(getContext(), Boolean.parseBoolean(list.get(0).getIsSubscription()), productIdList, list.get(0).getPlatform())
                                    .onErrorReturnItem(new HashMap<>());
                        })
                        .toList()
                        .toObservable()
                        .zipWith(Observable.just(value), RxSource::new)
                        .map(pair -> {
                            final JSONArray jsonArray = new JSONArray();
                            // 合并各平台的查询结果，并将列表扁平化
                            final Map<String, PurchaseDetails> map = new HashMap<>();
                            // Details from all queries are merged by product id. Each candidate
                            // with details gets its price, introductory price and currency filled
                            // in and is serialized through JSONHelper; candidates without details
                            // are skipped.
                            for (Map<String, PurchaseDetails> detailsMap : pair.getParamX()) {
                                map.putAll(detailsMap);
                            }
                            for (List<IapInfo> list1 : pair.getParamY()) {
                                for (IapInfo iapInfo : list1) {
                                    PurchaseDetails details = map.get(iapInfo.getProductId());
                                    if (details != null) {
                                        iapInfo.setPrice(details.getPrice());
                                        iapInfo.setIntroductoryPrice(details.getIntroductoryPrice());
                                        iapInfo.setCurrencyCode(details.getPriceCurrencyCode());
                                        jsonArray.put(new JSONObject(JSONHelper.toJson(iapInfo)));
                                    }
                                }
                            }
                            return jsonArray.toString();
                        })
                )
                .doOnError(throwable -> LogUtils.e(TAG, "handle get iap info fail", throwable))
                .onErrorReturnItem("")
                .zipWith(Observable.just(callBack), RxSource::new)
                .doOnNext(value -> value.getParamY().onCallBack(value.getParamX()))
                .compose(getActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
    }

    /**
     * Expands empty filters recursively in the order months, subscription, discount. For example,
     * months "" with isSubscription "true" and isDiscount "false" looks up months 12, 6 and 1 in
     * each platform's subscription ids. With all three filters empty there are 3×2×2 = 12 lookups
     * per platform. Months other than 12, 6 or 1 give an empty list, and any flag other than
     * "true" counts as false.
     */
    public final List<IapInfo> getGetIapProductIdList(String type, String months, String isSubscription, String isDiscount) {
        final List<IapInfo> list = new ArrayList<>();
        if (TextUtils.isEmpty(months)) {
            list.addAll(getGetIapProductIdList(type, "12", isSubscription, isDiscount));
            list.addAll(getGetIapProductIdList(type, "6", isSubscription, isDiscount));
            list.addAll(getGetIapProductIdList(type, "1", isSubscription, isDiscount));
            return list;
        }
        if (TextUtils.isEmpty(isSubscription)) {
            list.addAll(getGetIapProductIdList(type, months, "true", isDiscount));
            list.addAll(getGetIapProductIdList(type, months, "false", isDiscount));
            return list;
        }
        if (TextUtils.isEmpty(isDiscount)) {
            list.addAll(getGetIapProductIdList(type, months, isSubscription, "true"));
            list.addAll(getGetIapProductIdList(type, months, isSubscription, "false"));
            return list;
        }
        final int index;
        if ("12".equals(months)) {
            index = 0;
        } else if ("6".equals(months)) {
            index = 1;
        } else if ("1".equals(months)) {
            index = 2;
        } else {
            return list;
        }
        // For each platform manager, the id at the month's slot is taken from the matching array;
        // an empty id means that platform has no such product, and it is skipped.
        final BasePurchaseManager[] managers = purchaseManager.getPlatforms();
        if ("true".equals(isSubscription)) {
            if ("true".equals(isDiscount)) {
                for (BasePurchaseManager manager : managers) {
                    final String id = manager.getDiscountSubsProductIdsForPurchase(type)[index];
                    if (!TextUtils.isEmpty(id)) {
                        list.add(new IapInfo(manager.getPlatform(), type, months, isDiscount, isSubscription, "", "", "", id));
                    }
                }
            } else {
                for (BasePurchaseManager manager : managers) {
                    final String id = manager.getSubsProductIdsForPurchase(type)[index];
                    if (!TextUtils.isEmpty(id)) {
                        list.add(new IapInfo(manager.getPlatform(), type, months, isDiscount, isSubscription, "", "", "", id));
                    }
                }
            }
        } else {
            if ("true".equals(isDiscount)) {
                for (BasePurchaseManager manager : managers) {
                    final String id = manager.getDiscountInappProductIds(type)[index];
                    if (!TextUtils.isEmpty(id)) {
                        list.add(new IapInfo(manager.getPlatform(), type, months, isDiscount, isSubscription, "", "", "", id));
                    }
                }
            } else {
                for (BasePurchaseManager manager : managers) {
                    final String id = manager.getInappProductIds(type)[index];
                    if (!TextUtils.isEmpty(id)) {
                        list.add(new IapInfo(manager.getPlatform(), type, months, isDiscount, isSubscription, "", "", "", id));
                    }
                }
            }
        }
        return list;
    }

    /**
     * Replies through the page's "getExpireTime" handler, not a callback. With shouldQueryVip set,
     * member info is refreshed first, plus the second-phone data outside the kids channel. Only
     * the last emitted value is kept, and errors become false. The flag is not inspected, so the
     * array is also sent after a failed refresh, built from whatever the profile holds.
     */
    public void handleGetExpireTime(boolean shouldQueryVip) {
        Observable
                .just(shouldQueryVip)
                .flatMap(query -> {
                    if (query) {
                        return Observable.just(ChannelHelper.isKids())
                                .compose(RxUtilsKt.connectTransformer())
                                .flatMap(isKidsChannel -> {
                                    if (isKidsChannel) {
                                        return VipManager.getVipInfos()
                                                .subscribeOn(RxSchedulers.Companion.ioThread());
                                    } else {
                                        return Observable.merge(
                                                VipManager.getVipInfos()
                                                        .subscribeOn(RxSchedulers.Companion.ioThread()),
                                                VipManager.getSecondPhone()
                                                        .subscribeOn(RxSchedulers.Companion.ioThread())
                                        );
                                    }
                                })
                                .takeLast(1)
                                .onErrorReturnItem(false);
                    }
                    return Observable.just(true);
                })
                .observeOn(RxSchedulers.Companion.mainThread())
                .doOnNext(flag -> {
                    // Five fixed entries come first, followed by out-call entries of type
                    // "outCall500" or "outCall1000"; other out-call types are left out.
                    final JSONArray array = new JSONArray();
                    final JTProfileManager manager = JTProfileManager.getInstance();
                    array.put(new JSONObject(JSONHelper.toJson(
                            new VipExpireBean("kidsPremium", manager.isKidsVipActive(), manager.getKidsVipDue()))));
                    array.put(new JSONObject(JSONHelper.toJson(
                            new VipExpireBean("parentOutCall", manager.isParentOutCallActive(), manager.getParentOutCallDue()))));
                    array.put(new JSONObject(JSONHelper.toJson(
                            new VipExpireBean("family", manager.isMyFamilyActive(), manager.getMyFamilyDue()))));
                    array.put(new JSONObject(JSONHelper.toJson(
                            new VipExpireBean("premium", manager.isPremiumActive(), manager.getPremiumDue()))));
                    array.put(new JSONObject(JSONHelper.toJson(
                            new VipExpireBean("edu", manager.isEducationActive(), manager.getEducationDue()))));
                    for (OutCallBean p : manager.getOutCallList()) {
                        if ("outCall500".equals(p.getVipType())
                                || "outCall1000".equals(p.getVipType())) {
                            array.put(new JSONObject(JSONHelper.toJson(
                                    new VipExpireBean(p.getVipType(), p.isVip(), p.getExpireTime()))));
                        }
                    }
                    callHandler("getExpireTime", array.toString());
                })
                .compose(getActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
    }

    /**
     * Queries prices for the page's own product list on one platform. Entries with purchaseType
     * "sub" are queried as subscriptions and all others as in-app. No products at all, no details
     * from either query, or a failed setup each answer "". Subscription entries come first in the
     * array.
     */
    public final void handleGetIapInfoV2(String platform, List<H5ProductListInfo> list, CallBackFunction callback) {
        purchaseManager
                .setup(getContext(), platform)
                .zipWith(Observable.just(new RxSource<>(list, platform)), (aBoolean, value) -> value)
                .flatMap(value -> {
                    final List<String> sub = new ArrayList<>();
                    final List<String> iap = new ArrayList<>();
                    final String purchasePlatform = value.getParamY();
                    for (H5ProductListInfo info : value.getParamX()) {
                        if ("sub".equals(info.getPurchaseType())) {
                            sub.add(info.getProductId());
                        } else {
                            iap.add(info.getProductId());
                        }
                    }
                    if (sub.isEmpty() && iap.isEmpty()) {
                        throw Exceptions.propagate(new JTException(
                                9, "RESULT_NO_VALID_PRODUCT_DETAIL"
                        ));
                    }
                    // Both queries run through zip, and each failure becomes an empty map, so one
                    // kind failing still lets the other kind's prices through.
                    return Observable.zip(
                            purchaseManager.queryProductDetail(getContext(), true, sub, purchasePlatform)
                                    .onErrorReturnItem(new HashMap<>()),
                            purchaseManager.queryProductDetail(getContext(), false, iap, purchasePlatform)
                                    .onErrorReturnItem(new HashMap<>()),
                            (stringPurchaseDetailsMap, stringPurchaseDetailsMap2) -> {
                                if (stringPurchaseDetailsMap.isEmpty() && stringPurchaseDetailsMap2.isEmpty()) {
                                    throw Exceptions.propagate(new JTException(
                                            9, "RESULT_NO_VALID_PRODUCT_DETAIL"
                                    ));
                                }
                                final JSONArray array = new JSONArray();
                                for (PurchaseDetails details : stringPurchaseDetailsMap.values()) {
                                    array.put(new JSONObject()
                                            .put("productId", details.getSku())
                                            .put("price", details.getPrice())
                                            .put("introductoryPrice", details.getIntroductoryPrice())
                                            .put("currencyCode", details.getPriceCurrencyCode())
                                    );
                                }
                                for (PurchaseDetails details : stringPurchaseDetailsMap2.values()) {
                                    array.put(new JSONObject()
                                            .put("productId", details.getSku())
                                            .put("price", details.getPrice())
                                            .put("introductoryPrice", details.getIntroductoryPrice())
                                            .put("currencyCode", details.getPriceCurrencyCode())
                                    );
                                }
                                return array.toString();
                            }
                    );
                })
                .doOnError(throwable -> LogUtils.e(TAG, "handle get iap info v2 fail", throwable))
                .onErrorReturnItem("")
                .zipWith(Observable.just(callback), RxSource::new)
                .doOnNext(value -> value.getParamY().onCallBack(value.getParamX()))
                .compose(getActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
    }

    public final void handlePurchaseV2(String platform, String purchaseType, String productId,
                                       String from, String channel, CallBackFunction callback) {
        // Buys a product named directly by the page and answers {"result","orderId"}. Errors map
        // to the same results and toasts as in handleVipPay; for example, reason 4 answers
        // "cancel" without a toast.
        RxH5VipPay.launchHttpPurchase(getActivity(), purchaseManager, platform, purchaseType, productId, from, channel)
                .doOnNext(info -> LogUtils.d("JTVip", "purchase success:" + info.getSku()))
                .doOnError(throwable -> LogUtils.e("JTVip", "purchase fail:" + productId, throwable))
                .map(purchaseInfo -> new RxSource<>("ok", purchaseInfo.getOrderId()))
                .onErrorReturn(throwable -> {
                    final JTException nxException = (JTException) throwable;
                    String result;
                    switch (nxException.getReason()) {
                        case 4:
                            result = "cancel";
                            // not show toast
                            break;
                        case 5:
                            result = JTException.getMtcTrackerError(nxException.getReason(), nxException.getMessage());
                            // show toast already purchase
                            ToastUtils.fail(getContext(), R.string.you_have_already_purchased_this_item);
                            break;
                        default:
                            result = JTException.getMtcTrackerError(nxException.getReason(), nxException.getMessage());
                            // show toast fail
                            ToastUtils.fail(getContext(), R.string.purchase_failed_please_try_again);
                            break;
                    }
                    return new RxSource<>(result, "");
                })
                .map(value -> new JSONObject()
                        .put("result", value.getParamX())
                        .put("orderId", value.getParamY())
                        .toString())
                .zipWith(Observable.just(callback), RxSource::new)
                .doOnNext(value -> value.getParamY().onCallBack(value.getParamX()))
                .compose(getActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
    }

    /**
     * Lets the user pick friends and sends each one the content as a "Link" out-call log through
     * MtcUserManager. The page is told "ok" at subscription, before any friend is picked, so the
     * answer says nothing about whether sharing happened. Errors are swallowed, and the stream is
     * not bound to the activity lifecycle.
     */
    public final void handleShareSystemLink(String content, CallBackFunction callback) {
        new RxPickUser.Builder(getActivity().getSupportFragmentManager(), "type_friends")
                .setTitleText(getContext().getString(R.string.Choose_friend)).build().request()
                .map(JTPickUserResult::getPeople)
                .flatMap(Observable::fromIterable)
                .map(p -> CallLog.newOutCallLog(p, "Link", content))
                .doOnNext(MtcUserManager::sendImInfo)
                .takeLast(1)
                .onErrorResumeNext(Observable.empty())
                .doOnSubscribe(disposable -> {
                    callback.onCallBack("ok");
                })
                .subscribe();
    }

    /**
     * Read from the host activity's intent; getActivity throws when the view has no BaseActivity.
     */
    @Nullable
    private String getIntentJsonString() {
        final Activity activity = getActivity();
        return activity.getIntent().getStringExtra("json_data");
    }

    /**
     * These show and hide helpers check for null because the web view may be gone after
     * removeWebView, and the overlay views may not have been found in the layout.
     */
    public final void showWebView() {
        if (bridgeWebView != null) {
            bridgeWebView.setVisibility(VISIBLE);
        }
    }

    public final void hideWebView() {
        if (bridgeWebView != null) {
            bridgeWebView.setVisibility(GONE);
        }
    }

    public final void showLoadingView() {
        if (loadingView != null) {
            loadingView.start();
            loadingView.setVisibility(VISIBLE);
        }
    }

    public final void hideLoadingView() {
        if (loadingView != null) {
            loadingView.stop();
            loadingView.setVisibility(GONE);
        }
    }

    public final void showLoadErrorView() {
        if (tvLoadFail != null) {
            tvLoadFail.setVisibility(VISIBLE);
        }
        if (btnReload != null) {
            btnReload.setVisibility(VISIBLE);
        }
    }

    public final void hideLoadErrorView() {
        if (tvLoadFail != null) {
            tvLoadFail.setVisibility(GONE);
        }
        if (btnReload != null) {
            btnReload.setVisibility(GONE);
        }
    }

    /**
     * Unwraps the context to its activity. requireNonNull throws when there is none, and the cast
     * fails unless the activity is a BaseActivity, which the handlers need for bindUntilEvent.
     */
    private BaseActivity getActivity() {
        return (BaseActivity) Objects.requireNonNull(ContextKt.getActivity(getContext()));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (bridgeWebView != null) {
            bridgeWebView.onResume();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (bridgeWebView != null) {
            bridgeWebView.onPause();
        }
    }

    /**
     * Full teardown for the host to call. It detaches this view from its parent, stops loading,
     * turns JavaScript off and clears both clients so no callbacks arrive during destroy. It then
     * destroys the WebView and the purchase manager, and both fields are null afterwards.
     */
    public void onDestroy() {
        final ViewParent parent = getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(this);
        }
        if (bridgeWebView != null) {
            bridgeWebView.stopLoading();
            bridgeWebView.getSettings().setJavaScriptEnabled(false);
            bridgeWebView.setWebViewClient(null);
            bridgeWebView.setWebChromeClient(null);
            bridgeWebView.destroy();
            bridgeWebView = null;
        }
        if (purchaseManager != null) {
            purchaseManager.destroy();
            purchaseManager = null;
        }
    }

    public boolean canGoBack() {
        return bridgeWebView != null && bridgeWebView.canGoBack();
    }

    public void goBack() {
        if (bridgeWebView != null) {
            bridgeWebView.goBack();
        }
    }

    public boolean canGoForward() {
        return bridgeWebView != null && bridgeWebView.canGoForward();
    }

    public void goForward() {
        if (bridgeWebView != null) {
            bridgeWebView.goForward();
        }
    }

    public void reload() {
        if (bridgeWebView != null) {
            bridgeWebView.reload();
        }
    }

    public void stopLoading() {
        if (bridgeWebView != null) {
            bridgeWebView.stopLoading();
        }
    }

    public String getUrl() {
        return bridgeWebView != null ? bridgeWebView.getUrl() : null;
    }

    /**
     * @param url 优先加载主url
     */
    public void loadUrl(String url, String cdnUrl) {
        // Without a web view only the error view is shown, and the urls are not stored. The chain
        // is subscribed before bridgeWebView.loadUrl, so the bus listeners exist when the page
        // reports. doOnSubscribe sets START whether or not loading is enabled, but the rest of the
        // chain runs only with loadingEnabled.
        LogUtils.d(TAG, "load:" + url);
        if (bridgeWebView == null) {
            showLoadErrorView();
            return;
        }
        this.url = url;
        this.cdnUrl = cdnUrl;
        Observable
                .just(SuperJsWebView.this.loadingEnabled)
                // 仅启用loading时才会启用加载失败处理、超时点击重新加载
                .filter(loadingEnabled -> loadingEnabled)
                .doOnNext(loadingEnabled -> {
                    showLoadingView();
                    hideLoadErrorView();
                    showWebView();
                })
                .flatMap(loadingEnabled -> {
                    // Whichever of the OK or fail events comes first decides. Without a CDN url,
                    // nothing arriving within 15 seconds raises a TimeoutException, which is later
                    // counted as TIMEOUT.
                    final Observable<Integer> okObs = JTRxBus.INSTANCE
                            .toObservable(OnH5LoadOkEvent.class)
                            .map(event -> LOAD_STATE_OK);
                    final Observable<Integer> failObs = JTRxBus.INSTANCE
                            .toObservable(OnH5LoadFailEvent.class)
                            .map(event -> LOAD_STATE_ERROR);
                    return Observable
                            .merge(
                                    okObs,
                                    failObs
                            )
                            .firstElement()
                            .toObservable()
                            .timeout(15, TimeUnit.SECONDS); // 超时时间15s
                })
                .compose(upstream -> {
                    // cdn url
                    if (TextUtils.isEmpty(SuperJsWebView.this.cdnUrl)) {
                        return upstream;
                    }
                    // With a CDN url, a non-OK state becomes a JTException, and each attempt is
                    // cut at 5 seconds, before the 15-second limit can fire. The first failure
                    // loads the CDN url on the main thread and resubscribes the upstream, which
                    // shows the loading view again and waits anew. A main url silent for 5 seconds
                    // switches to the CDN, and 5 more silent seconds end as TIMEOUT.
                    return upstream
                            .map(loadState -> {
                                if (!(loadState == LOAD_STATE_OK)) {
                                    throw Exceptions.propagate(new JTException(loadState));
                                }
                                return loadState;
                            })
                            .timeout(5, TimeUnit.SECONDS) // 超时时间5s
                            .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                                // Set once the retry begins. A new retry function is made for each
                                // loadUrl call, so each call gets exactly one CDN attempt.
                                private boolean isRetried = false;

                                @Override
                                public ObservableSource<?> apply(Observable<Throwable> throwableObservable) {
                                    return throwableObservable.flatMap(throwable -> {
                                        if (isRetried) {
                                            return Observable.error(throwable);
                                        }
                                        // 仅重试一次，改为加载cdn地址
                                        return Observable.just(SuperJsWebView.this.cdnUrl)
                                                .observeOn(RxSchedulers.Companion.mainThread())
                                                .doOnNext(cdnUrl -> {
                                                    if (bridgeWebView != null) {
                                                        bridgeWebView.stopLoading();
                                                        bridgeWebView.loadUrl(cdnUrl);
                                                    }
                                                })
                                                .doOnSubscribe(disposable -> {
                                                    isRetried = true;
                                                });
                                    });
                                }
                            });
                })
                .onErrorResumeNext(throwable -> {
                    // Errors become a state: a JTException's reason is used as the load state, and
                    // any other error, timeouts included, becomes TIMEOUT.
                    return Observable
                            .just(throwable)
                            .map(throwable1 -> {
                                if (throwable1 instanceof JTException) {
                                    return ((JTException) throwable1).getReason();
                                }
                                return LOAD_STATE_TIMEOUT; // 其他异常判定为超时
                            })
                            .observeOn(RxSchedulers.Companion.mainThread());
                })
                .doOnNext(loadState -> {
                    // On timeout the state is recorded and loading is stopped. A later page finish
                    // is then reported to the listener as timed out and does not replace TIMEOUT.
                    if (loadState == LOAD_STATE_TIMEOUT) {
                        LogUtils.e(TAG, "js2App hide loading timeout");
                        updateLoadInfo(LOAD_STATE_TIMEOUT);
                        if (bridgeWebView != null) {
                            bridgeWebView.stopLoading();
                        }
                    }
                })
                .doOnNext(loadState -> hideLoadingView()) // 请求一旦返回了，都隐藏loading
                .filter(loadState -> loadState != LOAD_STATE_OK)
                .doOnNext(loadState -> showLoadErrorView())
                .doOnNext(loadState -> hideWebView())
                .doOnSubscribe(disposable -> updateLoadInfo(LOAD_STATE_START))
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe();
        bridgeWebView.loadUrl(url);
    }

    /**
     * 设置来源
     */
    public void setTrackFrom(String from) {
        // Used by the url-override checks as the from passed to supportUrl.
        this.from = from;
    }

    public String getTitle() {
        return bridgeWebView != null ? bridgeWebView.getTitle() : "";
    }

    /**
     * Reload button: the old web view is destroyed and a new one is built with the HTTP cache off,
     * which re-registers every handler. The last urls are then loaded again.
     */
    @Override
    public void onClick(View v) {
        removeWebView();
        addNewWebView(v.getContext(), true);
        loadUrl(url, cdnUrl);
    }

    public int getProgress() {
        return bridgeWebView != null ? bridgeWebView.getProgress() : 0;
    }

    /**
     * The equality check only skips the write; nothing else reacts to a change.
     */
    public final void updateLoadInfo(int loadState) {
        if (state == loadState) {
            return;
        }
        state = loadState;
    }

    public boolean isLoadStart() {
        return state == LOAD_STATE_START;
    }

    public boolean isLoadError() {
        return state == LOAD_STATE_ERROR;
    }

    @Override
    public void setBackgroundColor(int color) {
        // Stored so that later web views use it. The failure text takes the dark-theme primary
        // colour only when the colour is exactly background_dark, and the light-theme one
        // otherwise.
        backgroundColor = color;
        if (bridgeWebView != null) {
            bridgeWebView.setBackgroundColor(backgroundColor);
        }
        if (tvLoadFail != null) {
            tvLoadFail.setTextColor(color == ContextCompat.getColor(getContext(), R.color.background_dark) ?
                    ContextCompat.getColor(getContext(), R.color.text_color_primary_dark) :
                    ContextCompat.getColor(getContext(), R.color.text_color_primary_light));
        }
    }

    /**
     * Must receive the host's activity results. For the file chooser, a non-OK result or a missing
     * media list answers null. Single mode reads "out_media", while multiple mode reads
     * "out_media_list", so three picked items give a three-Uri array. Chat history always posts an
     * event, with null json on cancel, so handleGetChatHistory's wait ends. Returns false in every
     * case.
     */
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        Uri[] result = null;
        if (requestCode == REQUEST_CODE_FILE_CHOOSER && mFilePathCallback != null) {
            if (resultCode == Activity.RESULT_OK) {
                if (!hasMultiple) {
                    // 返回一张图片或视频
                    Uri uri = ((ROMediaFile) Objects.requireNonNull(data.getParcelableExtra("out_media"))).getUri();
                    result = new Uri[] {uri};
                } else {
                    // 返回多张图片或视频
                    final ArrayList<ROMediaFile> mediaList = data.getParcelableArrayListExtra("out_media_list");
                    if (mediaList != null) {
                        result = new Uri[mediaList.size()];
                        for (int i = 0; i < mediaList.size(); i++) {
                            result[i] = mediaList.get(i).getUri();
                        }
                    }
                }
            }
            mFilePathCallback.onReceiveValue(result);
            mFilePathCallback = null;
        } else if (requestCode == REQUEST_CODE_MEDIA_PICk && mUploadFileCallback != null) {
            Uri result1;
            if (resultCode != Activity.RESULT_OK) {
                result1 = null;
            } else {
                ROMediaFile file = Objects.requireNonNull(data.getParcelableExtra("out_media"));
                result1 = file.getUri();
            }
            mUploadFileCallback.onReceiveValue(result1);
            mUploadFileCallback = null;
        } else if (requestCode == REQUEST_CODE_CHAT_HISTORY) {
            String json = null;
            if (data != null && resultCode == Activity.RESULT_OK) {
                json = data.getStringExtra("extra_history_json");
            }
            JTRxBus.INSTANCE.post(new GetChatHistoryEvent(json));
        }
        return false;
    }

    public void setSuperJsWebViewClient(SuperJsWebViewClient superJsWebViewClient) {
        this.superJsWebViewClient = superJsWebViewClient;
    }

    public void setSuperJsWebChromeClient(SuperJsWebChromeClient superJsWebChromeClient) {
        this.superJsWebChromeClient = superJsWebChromeClient;
    }

    /**
     * The callback sees every parsed "jtJsToApp" message before the built-in actions, and it takes
     * the message over by returning true.
     */
    public void setOnJsToAppInfoCallback(JsToAppInfoCallback callback) {
        this.jsToAppInfoCallback = callback;
    }

    public void setFileChooserCallback(FileChooserCallback fileChooserCallback) {
        this.fileChooserCallback = fileChooserCallback;
    }

    /**
     * Base listener with no-op defaults. Returning false from shouldOverrideUrlLoading lets
     * supportUrl and the built-in checks decide.
     */
    public static abstract class SuperJsWebViewClient {
        public void onPageStarted(SuperJsWebView view, String url, Bitmap favicon) {
            // ignore
        }

        /**
         * isTimeout is true when loadUrl had already given up waiting for this load.
         */
        public void onPageFinished(SuperJsWebView view, String url, boolean isTimeout) {
            // ignore
        }

        public void onReceivedError(SuperJsWebView view, int errorCode, String description, String failingUrl) {
            // ignore
        }

        public boolean shouldOverrideUrlLoading(SuperJsWebView view, String url) {
            return false;
        }

        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // 返回非null时直接使用该response
            return null;
        }
    }

    /**
     * Launches the given intent for a result. Returning false means nothing started, and the file
     * chooser is then reported as not shown.
     */
    public interface FileChooserCallback {
        boolean startActivityForResult(Intent intent, int requestCode);
    }

    /**
     * Receives progress, title and custom view events forwarded from the inner chrome client; each
     * is a no-op by default.
     */
    public static abstract class SuperJsWebChromeClient {
        public void onProgressChanged(SuperJsWebView view, int newProgress) {
            // ignore
        }

        public void onReceivedTitle(SuperJsWebView view, String title) {
            // ignore
        }

        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            // ignore
        }

        public void onHideCustomView() {
            // ignore
        }
    }

    /**
     * Returning true consumes the message, so onJs2App's own routing is skipped and the callback
     * must answer the page itself.
     */
    public interface JsToAppInfoCallback {
        boolean onJsCallback(JSONObject jsonObject, CallBackFunction callBack);
    }

    /**
     * Uses "unknown" as the from type and the current ad flag from VipUtilsKt.
     */
    public static boolean supportUrl(Context context, String url, String from) {
        return supportUrl(context, url, from, "unknown", VipUtilsKt.requestAd());
    }

    public static boolean supportUrl(Context context, String url, String from, String fromType, boolean requestAd) {
        // Handles a link in the app instead of the WebView and returns true when it did. App-store
        // schemes are opened with an ACTION_VIEW intent, returning what ThirdPartAppUtils reports.
        // Two fixed social-site host suffixes are handed to ThirdPartAppUtils. Everything else
        // goes to AppLinkUtils, but only when the context's activity is a BaseActionBarActivity;
        // otherwise the result is false.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // 应用市场的地址
        if (url.startsWith("market://")
                || url.startsWith("amzn://")) {
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            return ThirdPartAppUtils.startActivity(context, goToMarket);
        }
        Uri uri = Uri.parse(url);
        final String hostname = uri.getHost();
        if (!TextUtils.isEmpty(hostname) && (hostname.endsWith("weibo.com") || hostname.endsWith("weibo.cn"))) {
            return ThirdPartAppUtils.jump2WeiboApp(context, url);
        }
        Activity activity = ContextKt.getActivity(context);
        if (!(activity instanceof BaseActionBarActivity)) {
            return false;
        }
        return AppLinkUtils.handleLink((BaseActionBarActivity) activity, uri, from, fromType, requestAd);
    }

    public static int getCyvaBexCode(String url) {
        // The query parameter is tried first, for example "?cyvaBexCode=12" gives 12. If that
        // fails, only the single character after "cyvaBexCode=" is read, so "p#cyvaBexCode=42"
        // gives 4. A key at position 0 is not searched for, and 0 is returned when nothing parses.
        int cyvaBexCode = 0;
        try {
            // A missing parameter also takes the fallback path, because requireNonNull throws on
            // the null query value.
            cyvaBexCode = Integer.parseInt(Objects.requireNonNull(Uri.parse(url)
                    .getQueryParameter("cyvaBexCode")));
        } catch (Exception e) {
            final int begin = url.indexOf("cyvaBexCode=");
            if (begin > 0) {
                final int beginIndex = begin + "cyvaBexCode=".length();
                final int endIndex = beginIndex + 1;
                try {
                    final String handledUrl = url.substring(beginIndex, endIndex);
                    cyvaBexCode = Integer.parseInt(handledUrl);
                } catch (Exception e1) {
                    // ignore
                }
            }
        }
        return cyvaBexCode;
    }

    public static String checkEmptyToH5(String from) {
        // Null or "" becomes "h5"; for example, a purchase message without "from" is tracked as
        // "h5".
        return TextUtils.isEmpty(from) ? "h5" : from;
    }
}
