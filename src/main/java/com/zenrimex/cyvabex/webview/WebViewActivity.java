/*
 * Shows a web page whose address and fallback title come from intent extras, inside a
 * SuperJsWebView bound in setContentView. The page start and finish callbacks flip isLoading and
 * invalidate the options menu. onPrepareOptionsMenu then keeps the forward, stop, reload, send and
 * share items in step with the page and the login state. Menu actions open, send or share the
 * address from getCurrentUrl, and setTitle keeps the fallback title until the web view has history
 * to go back to.
 */
package com.zenrimex.cyvabex.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;

import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.moment.db.MomentLink;
import com.cyvabex.kids.android.R;

import com.zenrimex.cyvabex.base.BaseWebViewActivity;
import com.zenrimex.cyvabex.view.SuperJsWebView;
import unnamed.ChooserLauncher;
import unnamed.ConfCommand;
import unnamed.CoverUrlGenerator;
import unnamed.DialogBuilderKt;
import unnamed.DialogObservables;
import unnamed.DisplayMetricsHelper;
import unnamed.DisposableHolder;
import unnamed.PickUserDialogBuilder;
import unnamed.Preconditions2;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import unnamed.ShareContent;
import unnamed.ShareDialogOptions;
import unnamed.ShareLinkUtil;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import unnamed.ViewUtils4;
import unnamed.WebViewChromeClient;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;

public class WebViewActivity extends BaseWebViewActivity {

    public String fromSource;

    public ProgressBar progressBar;
    public SuperJsWebView webView;

    public String fallbackTitle;
    public boolean isLoading;

    {
        // Starting as loading means the first menu shows stop and hides reload until
        // onPageFinished clears the flag.
        isLoading = true;
    }

    @Override
    public final String getLogTag() {
        return "WebViewActivity";
    }

    @Override
    public final String getDefaultTitle() {
        return "";
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        // The extras are read before super.initViews, so pageUrl and fallbackTitle are already set
        // when the base class initializes.
        Intent i = getIntent();
        pageUrl = i.getStringExtra("extra_url");
        fallbackTitle = i.getStringExtra("title");
        super.initViews(savedInstanceState);

        ConfCommand.attach(this, webView);
        webView.setSuperJsWebChromeClient(new WebViewChromeClient(this));
        // Loading starts only after ConfCommand and the chrome client are attached to webView.
        webView.loadUrl(0, pageUrl);
    }

    @Override
    public final SuperJsWebView getSuperJsWebView() {
        return webView;
    }

    @Override
    public final void onPageStarted() {
        isLoading = true;
        // Invalidating makes the system call onPrepareOptionsMenu again, which swaps stop and
        // reload according to isLoading.
        invalidateOptionsMenu();
    }

    @Override
    public final void onPageFinished(SuperJsWebView webView) {
        isLoading = false;
        invalidateOptionsMenu();
        setTitle(webView.getTitle());
    }

    @Override
    public final void setTitle(CharSequence title) {
        // The fallback title wins only while the web view cannot go back or has no inner view.
        // With "Help" passed in and a first page titled "Index", "Help" is shown; after navigating
        // on, canGoBack is true and the page title is used. An empty fallback always yields the
        // page title.
        if (!TextUtils.isEmpty(fallbackTitle) && (this.webView.innerWebView == null || !this.webView.innerWebView.canGoBack())) {
            title = fallbackTitle;
        }
        // An unchanged title returns early, so the base setTitle runs only when the text differs.
        if (TextUtils.equals(getTitle(), title)) return;
        super.setTitle(title);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // webView and progressBar stay null until this method runs, so the layout must be set
        // before anything touches them.
        ViewUtils4.applyInsets(findViewById(R.id.root), false, false, false, false, 63);
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.bridgeWebView);
    }

    @Override
    public final String getFrom() {
        if (TextUtils.isEmpty(fromSource)) {
            // The source is looked up once and cached: the "from" extra if it is non-empty,
            // otherwise "web".
            if (TextUtils.isEmpty(fromSource = getIntent().getStringExtra("from"))) {
                fromSource = "web";
            }
        }
        return fromSource;
    }

    @Override
    public final String getTrackFrom() {
        return "web";
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_web_view, menu);
        boolean result = super.onCreateOptionsMenu(menu);
        int color = ExtendContextKt.getAttrColor(this, android.R.attr.textColorPrimary);
        DisplayMetricsHelper.tintMenu(color, menu);
        // The submenu of the first item in menu_web_view is tinted with the same color as the
        // menu.
        DisplayMetricsHelper.tintMenu(color, menu.getItem(0).getSubMenu());
        return result;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Forward shows only when there is history ahead. isLoading shows stop or reload, never
        // both, and send and share need a non-empty login uid.
        DisplayMetricsHelper.setItemVisible(menu, R.id.action_forward, webView.innerWebView != null && webView.innerWebView.canGoForward());
        DisplayMetricsHelper.setItemVisible(menu, R.id.action_stop, isLoading);
        DisplayMetricsHelper.setItemVisible(menu, R.id.action_reload, !isLoading);
        DisplayMetricsHelper.setItemVisible(menu, R.id.action_send, !MMKVUtils.getLoginUid().isEmpty());
        DisplayMetricsHelper.setItemVisible(menu, R.id.action_share, !MMKVUtils.getLoginUid().isEmpty());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // Forward, stop and reload do nothing when the inner web view is missing, and all three
        // fall through to the final return true.
        if (itemId == R.id.action_forward) {
            if (webView.innerWebView != null) webView.innerWebView.goForward();
        } else if (itemId == R.id.action_stop) {
            if (webView.innerWebView != null) webView.innerWebView.stopLoading();
        } else if (itemId == R.id.action_reload) {
            if (webView.innerWebView != null) webView.innerWebView.reload();
        } else if (itemId == R.id.action_open) {
            ChooserLauncher.start(this, new Intent(Intent.ACTION_VIEW, Uri.parse(getCurrentUrl())), true, true);
            return true;
        } else if (itemId == R.id.action_send) {
            // An empty page title falls back to ShareContent.defaultTitle.
            String title = !TextUtils.isEmpty(getTitle()) ? String.valueOf(getTitle()) : ShareContent.defaultTitle(this);
            String referrer = getString(R.string.From_CyvaBex);
            String url = getCurrentUrl();
            ShareContent content = new ShareContent(1);
            content.title = title;
            content.url = url;
            content.thumb = null;
            // Observable.zip pairs the result of the PickUserDialogBuilder dialog with the share
            // content carrying the From_CyvaBex referrer, and the combined value is handled on
            // each emission.
            new ObservableDoOnEach(Observable.zip(DialogObservables.observe(new PickUserDialogBuilder(getHostActivity(), "type_share", 1)), Observable.just(content.withReferrer(referrer)), new Preconditions2(13)), new Preconditions2(14), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).transformWith(DisposableHolder.INSTANCE).subscribe();
            return true;
        } else if (itemId == R.id.action_share) {
            MomentLink link = new MomentLink();
            // The link text comes from CoverUrlGenerator applied to the current URL, and an empty
            // page title becomes null rather than "".
            link.url = getCurrentUrl();
            link.title = TextUtils.isEmpty(getTitle()) ? null : getTitle().toString();
            link.text = CoverUrlGenerator.generate(link.url);
            ProHelper.getInstance().openMomentPublish(this, link, null, false).subscribe();
            return true;
        } else if (itemId == R.id.action_more) {
            // The more action shows a share dialog for the current page without the referrer that
            // send adds.
            String title = !TextUtils.isEmpty(getTitle()) ? String.valueOf(getTitle()) : ShareContent.defaultTitle(this);
            String url = getCurrentUrl();
            ShareContent content = new ShareContent(1);
            content.title = title;
            content.url = url;
            content.thumb = null;
            ShareDialogOptions options = new ShareDialogOptions(10, false);
            options.title = null;
            options.subtitle = null;
            options.listener = null;
            options.type = 6;
            options.content = content;
            DialogBuilderKt.show(this, options);
            return true;
        } else if (itemId == android.R.id.home) {
            finish();
            return true;
        } else {
            return false;
        }

        return true;
    }

    public final String getCurrentUrl() {
        // Before the web view has a URL, the intent's address is used instead. Either way, every
        // open and share action receives the address after ShareLinkUtil.unwrapShareLink.
        String url = webView.getUrl();
        return ShareLinkUtil.unwrapShareLink(TextUtils.isEmpty(url) ? pageUrl : url);
    }

    /** Opens a page: the address under "extra_url" and the fallback title under "title", as initViews reads them. */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // NEW_TASK lets a non-Activity context start this screen too.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
