package com.zenrimex.cyvabex.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.settings.AppEnvironment;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.view.SuperJsWebView;

/**
 * Base of the screens that show a web page in a SuperJsWebView (WebViewActivity,
 * BridgeWebViewActivity): back steps through the page's history, activity results go to the view
 * (its file chooser and media pick), and the view is torn down with the screen. Also holds the
 * addresses of the app's own web pages, on the h5 host of the selected environment, and the
 * security page that external links open through.
 */
public abstract class BaseWebViewActivity extends BaseActivity<ViewDataBinding> {

    /** Hosts of the links that a QR code of the app holds (their "fid" names the code). */
    public static final String HTTP_QR_CODE_HOST = "qr.app.example";
    public static final String HTTP_QR_CODE_HOST_CN = "qr-cn.app.example";

    private static final String SECURITY_PATH = "/security/";
    private static final String SECURITY_PARAM = "url";

    /** The web view of the screen, set once the content view is inflated. */
    public abstract SuperJsWebView getWebView();

    /** Whether the page gets the base handlers (closing the screen from the page). */
    public boolean requestBaseHandlers() {
        return false;
    }

    /** Whether the window resizes for the soft keyboard, so a page's input field stays visible. */
    public boolean adjustSoftInput() {
        return false;
    }

    @Override
    public void onDidCreate(Bundle savedInstanceState) {
        super.onDidCreate(savedInstanceState);
        if (adjustSoftInput()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        if (requestBaseHandlers() && getWebView() != null) {
            getWebView().registerHandler("close", (data, function) -> finish());
        }
    }

    @Override
    public void onBackPressed() {
        SuperJsWebView webView = getWebView();
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getWebView() != null) {
            getWebView().onActivityResult_2(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (getWebView() != null) {
            getWebView().onDestroy();
        }
        super.onDestroy();
    }

    public void log(String msg) {
        LogUtils.d(getClassName(), msg);
    }

    /**
     * The h5 host: the test one when the test environment is selected. The app's own pages stand on
     * SuperJsWebView's web host, the one its bridge serves.
     */
    public static String getH5Host() {
        return AppEnvironment.isCustomEnvironment() ? "test.webapp.example" : "webapp.example";
    }

    public static String getH5Url(String path) {
        return "https://" + getH5Host() + path;
    }

    /**
     * An external link opens through the security page, which shows it after its check; the app's
     * own pages and empty links stay as they are.
     */
    public static String getSecurityUrl(String url) {
        if (TextUtils.isEmpty(url) || isH5Url(url)) {
            return url;
        }
        return getH5Url(SECURITY_PATH) + "?" + SECURITY_PARAM + "=" + Uri.encode(url);
    }

    /** The link inside a security page address; any other address comes back unchanged. */
    public static String parseSecurityUrl(String url) {
        if (TextUtils.isEmpty(url) || !isH5Url(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (!SECURITY_PATH.equals(uri.getPath())) {
            return url;
        }
        String link = uri.getQueryParameter(SECURITY_PARAM);
        return TextUtils.isEmpty(link) ? url : link;
    }

    private static boolean isH5Url(String url) {
        return TextUtils.equals(Uri.parse(url).getHost(), getH5Host());
    }

    public static String getGiftUrl() {
        return getH5Url("/gift/");
    }

    public static String getUserGuideUrl() {
        return getH5Url("/userGuide/");
    }

    public static String getAnnouncementUrl() {
        return getH5Url("/announcement/");
    }

    public static String getDeleteAccountUrl() {
        return getH5Url("/deleteAccount/");
    }

    public static String getParentOutCallUrl() {
        return getH5Url("/parentOutCall/");
    }

    public static String getEducationUrl() {
        return getH5Url("/education/");
    }

    public static String getHttpEducation() {
        return getEducationUrl();
    }

    public static String getWalletOutUrl() {
        return getH5Url("/walletOut/");
    }

    public static String getPointsUrl() {
        return getH5Url("/points/");
    }

    public static String getWelcomeUrl() {
        return getH5Url("/welcome/");
    }

    public static String getMembershipListUrl() {
        return getH5Url("/membershipList/");
    }

    public static String getHttpReport() {
        return getH5Url("/report/");
    }

    public static String getStickers() {
        return getH5Url("/stickers/");
    }

    public static String getSecondPhoneCountry() {
        return getH5Url("/secondPhoneCountry/");
    }
}
