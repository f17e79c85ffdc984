/*
 * Hosts a web page in an in-app browser whose URL, fixed title and tracking source come from the
 * Intent extras written by launch. onDidCreate installs a chrome client that drives the progress
 * bar, page title and full-screen video, and a page client whose start and finish callbacks flip
 * mLoading and rebuild the menu. The options menu then shows forward, stop or reload from the
 * WebView state, and offers sending, posting or sharing the current URL, gated on a logged-in
 * user. getUrl normalises the requested address, and getCurrentUrl prefers the page actually
 * shown.
 */
package com.zenrimex.cyvabex;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.zenrimex.cyvabex.base.BaseWebViewActivity;
import com.zenrimex.cyvabex.dialog.rx.RxSnsShareDialog;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.im.ShareManager;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.moment.db.MomentLink;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.snsshare.SnsShareConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareContentConfig;
import com.zenrimex.cyvabex.ui.pick.RxPickUser;
import com.zenrimex.cyvabex.utils.ThirdPartAppUtils;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.utils.UrlUtilsKt;
import com.zenrimex.cyvabex.view.SuperJsWebView;
import com.cyvabex.R;
import com.cyvabex.ui.MtcUtils;

import io.reactivex.Observable;

import java.util.Locale;

import org.cyvabex.kotlin.stdlib.activity.ActivityKt;

public class WebViewActivity extends BaseWebViewActivity {

    public SuperJsWebView mWebView;
    public String mTitle;
    public ProgressBar mProgressBar;
    /**
     * Starts true so that, before the first page callback, the menu offers stop rather than
     * reload; only onPageStarted and onPageFinished change it afterwards.
     */
    public boolean mLoading = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public boolean realmRequest() {
        return false;
    }

    @Override
    public SuperJsWebView getWebView() {
        return mWebView;
    }

    @Override
    public boolean requestBaseHandlers() {
        // A missing or empty "web_url" extra disables the base handlers before any host parsing is
        // tried.
        String url = getIntent().getStringExtra("web_url");
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(getUrl()).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // Lower-casing with Locale.ROOT makes the match case-insensitive, so "Portal-A.Example" is
        // treated like "portal-a.example".
        host = host.toLowerCase(Locale.ROOT);
        return isHostOrSubdomain(host, "portal-a.example") || isHostOrSubdomain(host, "portal-b.example");
    }

    private static boolean isHostOrSubdomain(String host, String domain) {
        // The leading dot keeps look-alike names out: "x.portal-a.example" matches, while
        // "evilportal-a.example" does not, because it neither equals the domain nor ends with
        // ".portal-a.example".
        return host.equals(domain) || host.endsWith("." + domain);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The views are looked up as soon as the layout is inflated, so mProgressBar and mWebView
        // are set whenever this layout is used.
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mWebView = (SuperJsWebView) findViewById(R.id.bridgeWebView);
    }

    @Override
    public void onDidCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // An empty or absent title leaves mTitle unused, so the page's own title is shown instead.
        mTitle = intent.getStringExtra("title");
        String trackFrom = intent.getStringExtra("from");
        super.onDidCreate(savedInstanceState);

        mWebView.setTrackFrom(trackFrom);

        mWebView.setSuperJsWebChromeClient(new SuperJsWebView.SuperJsWebChromeClient() {

            public View customView;
            public WebChromeClient.CustomViewCallback customViewCallback;

            // Orientation and system UI flags as they were before the first custom view, restored
            // by onHideCustomView.
            public int savedRequestedOrientation;
            public int savedSystemUiVisibility;

            @Override
            public void onProgressChanged(SuperJsWebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden, and any lower value shows it again with that progress,
                // so a new load brings it back.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(SuperJsWebView view, String title) {
                super.onReceivedTitle(view, title);
                WebViewActivity.this.setTitle(title);
            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // Saves state only when no custom view is up yet, so a second request cannot
                // overwrite the original settings with the full-screen ones.
                if (customView == null) {
                    savedRequestedOrientation = getRequestedOrientation();
                    savedSystemUiVisibility = getWindow().getDecorView().getWindowSystemUiVisibility();
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                ActivityKt.hideSystemBars(WebViewActivity.this);

                // While one custom view is shown, a new request is refused at once by telling its
                // own callback that it is hidden; only the first view is kept.
                if (customView != null) {
                    callback.onCustomViewHidden();
                } else {
                    ViewGroup contentView = (ViewGroup) getWindow().getDecorView();
                    contentView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    customView = view;
                    customViewCallback = callback;
                }
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // Without a shown view there is nothing to restore or remove, and
                // customViewCallback would be null.
                if (customView == null) {
                    return;
                }

                setRequestedOrientation(savedRequestedOrientation);
                getWindow().getDecorView().setSystemUiVisibility(savedSystemUiVisibility);

                ViewGroup contentView = (ViewGroup) getWindow().getDecorView();
                contentView.removeView(customView);

                customView = null;
                // customView is cleared before the callback runs, so a re-entrant hide returns
                // early instead of removing the view twice.
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;

            }
        });

        mWebView.setSuperJsWebViewClient(new SuperJsWebView.SuperJsWebViewClient() {
            @Override
            public void onPageStarted(SuperJsWebView view, String url, Bitmap favicon) {
                mLoading = true;
                // Rebuilding the menu makes onPrepareOptionsMenu swap the stop and reload items to
                // match mLoading.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageFinished(SuperJsWebView view, String url, boolean isReload) {
                mLoading = false;
                invalidateOptionsMenu();
                WebViewActivity.this.setTitle(view.getTitle());
            }
        });

        String url = getUrl();
        mWebView.loadUrl(url, null);
    }

    @Override
    public String getClassName() {
        return "WebViewActivity";
    }

    @Override
    public String getTrackFrom() {
        return "web";
    }

    @Override
    public String getTitleStr() {
        return "";
    }

    @Override
    public void setTitle(CharSequence title) {
        // The fixed title from the Intent wins only on the first page; once the WebView can go
        // back, page titles are shown. super.setTitle is skipped when the title is unchanged,
        // since both onReceivedTitle and onPageFinished report titles.
        if (!TextUtils.isEmpty(mTitle) && !mWebView.canGoBack()) {
            title = mTitle;
        }
        if (!TextUtils.equals(getTitle(), title)) {
            super.setTitle(title);
        }
    }

    @Override
    public boolean adjustSoftInput() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_web_view, menu);
        // Tints the icons of the submenu under the first item, so the first item in the menu
        // resource must carry a submenu.
        MtcUtils.tintMenuItemIcons(menu.getItem(0).getSubMenu(),
                ContextCompat.getColor(this, R.color.text_color_primary));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MtcUtils.setMenuVisibleSafely(menu, R.id.action_forward, mWebView.canGoForward());
        MtcUtils.setMenuVisibleSafely(menu, R.id.action_stop, mLoading);
        MtcUtils.setMenuVisibleSafely(menu, R.id.action_reload, !mLoading);
        // Sending and posting need a logged-in user, so both items are hidden while the stored
        // user is empty.
        MtcUtils.setMenuVisibleSafely(menu, R.id.action_send, !MMKVUtils.getLoggedUser().isEmpty());
        MtcUtils.setMenuVisibleSafely(menu, R.id.action_share, !MMKVUtils.getLoggedUser().isEmpty());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_forward) {
            mWebView.goForward();
            return true;
        } else if (id == R.id.action_stop) {
            mWebView.stopLoading();
            return true;
        } else if (id == R.id.action_reload) {
            mWebView.reload();
            return true;
        } else if (id == R.id.action_open) {
            ThirdPartAppUtils.startActivity(this, new Intent(Intent.ACTION_VIEW, Uri.parse(getCurrentUrl())));
            return true;
        } else if (id == R.id.action_send) {
            // A page without a title is shared under the invite title.
            final String title = TextUtils.isEmpty(getTitle()) ? SnsShareContentConfig.getInviteTitle() : String.valueOf(getTitle());
            final String summary = SnsShareContentConfig.getShareTextSummary();
            final SnsShareContentConfig config = new SnsShareContentConfig.Builder(title, getCurrentUrl()).build();
            // The picker's first result is paired with the single share text, and the text is sent
            // to every picked person before one success toast; errors are turned into an empty
            // stream, so a failure or cancel just ends without a message.
            new RxPickUser.Builder(getSupportFragmentManager(), "type_share")
                    .build()
                    .request()
                    .zipWith(Observable.just(config.getCommonShareText(summary)), RxSource::new)
                    .doOnNext(rxSource -> {
                        for (Person person : rxSource.getParamX().getPeople()) {
                            ShareManager.shareTextToIm(rxSource.getParamY(), person);
                        }
                        ToastUtils.success(WebViewActivity.this, R.string.Shared);
                    })
                    .onErrorResumeNext(Observable.empty())
                    .subscribe();
            return true;
        } else if (id == R.id.action_share) {
            final String url = getCurrentUrl();
            final MomentLink link = new MomentLink();
            link.setUrl(url);
            // An empty page title is stored as null rather than an empty string.
            link.setTitle(TextUtils.isEmpty(getTitle()) ? null : getTitle().toString());
            link.setIconUrl(UrlUtilsKt.getIconUrlFromUrl(url));
            ProHelper.getInstance().navToMomentPublish(this, null, null, link, false, null).subscribe();
            return true;
        } else if (id == R.id.action_more) {
            final String title = TextUtils.isEmpty(getTitle()) ? SnsShareContentConfig.getInviteTitle() : String.valueOf(getTitle());
            final SnsShareConfig shareConfig = new SnsShareConfig.Builder(6,
                    new SnsShareContentConfig.Builder(title, getCurrentUrl()).build()).build();
            new RxSnsShareDialog.Builder(this, getString(R.string.Share), shareConfig)
                    .build()
                    .request()
                    .cast(com.zenrimex.cyvabex.snsshare.SnsShareInfo.class).compose(RxSnsShareDialog.Companion.snsShareTransformer(this))
                    .subscribe();
            return true;
        } else if (id == android.R.id.home) {
            finish();
            return true;
        }
        // Unknown items are reported as not handled without calling the superclass.
        return false;
    }

    public final String getUrl() {
        String url = getIntent().getStringExtra("web_url");
        // A missing extra gives "", which requestBaseHandlers then treats as having no host.
        if (url == null) {
            return "";
        }
        boolean isHttpUrl = URLUtil.isNetworkUrl(url) || url.startsWith("market://") || url.startsWith("amzn://");
        return isHttpUrl ? url : "https://" + url;
    }
    
    public final String getCurrentUrl() {
        String url = mWebView.getUrl();
        // Before the WebView has a URL, the address requested in the Intent is used instead.
        if (TextUtils.isEmpty(url)) {
            url = getUrl();
        }
        return parseSecurityUrl(url);
    }

    public static void launch(Context context, String url) {
        launch(context, url, null);
    }

    public static void launch(Context context, String url, String title) {
        launch(context, url, title, "web");
    }

    public static void launch(Context context, String url, String title, String from) {
        // If the WebView reports the URL as supported, launch returns without starting this
        // activity.
        if (SuperJsWebView.supportUrl(context, parseSecurityUrl(url), from)) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        // NEW_TASK lets callers holding a non-Activity context, such as an application context,
        // start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The raw URL is stored; getUrl normalises it when the activity reads it back.
        intent.putExtra("web_url", url);
        intent.putExtra("title", title);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }
}
