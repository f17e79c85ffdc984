/*
 * A WebChromeClient for a SuperJsWebView whose behaviour depends on variant. With variant 0, each
 * page event first gets the default WebChromeClient handling and is then forwarded to the view's
 * chromeListener if one is set. File-chooser requests in variant 0 open a media picker in the
 * hosting activity and park the WebView callback on the view. Other variants keep only the default
 * handling, except onCreateWindow and getDefaultVideoPoster, which act the same for every variant.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.ToastUtils;

import com.zenrimex.cyvabex.base.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zenrimex.cyvabex.avatar.MediaPickActivity;
import com.zenrimex.cyvabex.avatar.MediaPickIntents;
import com.zenrimex.cyvabex.webview.SuperJsWebView;
import com.cyvabex.kids.android.R;

public final class SuperJsChromeClient extends WebChromeClient {
    public final int variant;
    public final SuperJsWebView superJsWebView;

    public SuperJsChromeClient(SuperJsWebView superJsWebView, int variant) {
        this.variant = variant;
        this.superJsWebView = superJsWebView;
    }

    @Override // android.webkit.WebChromeClient
    public final Bitmap getDefaultVideoPoster() {
        Bitmap defaultVideoPoster = super.getDefaultVideoPoster();
        if (defaultVideoPoster == null) {
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        return defaultVideoPoster;
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message message) {
        int i = this.variant;
        SuperJsWebView superJsWebView = this.superJsWebView;
        switch (i) {
            case 0:
                return SuperJsWebView.handleCreateWindow(superJsWebView, webView, message, isUserGesture) || super.onCreateWindow(webView, isDialog, isUserGesture, message);
            default:
                return SuperJsWebView.handleCreateWindow(superJsWebView, webView, message, isUserGesture) || super.onCreateWindow(webView, isDialog, isUserGesture, message);
        }
    }

    @Override // android.webkit.WebChromeClient
    public void onHideCustomView() {
        int i = this.variant;
        SuperJsWebView superJsWebView = this.superJsWebView;
        switch (i) {
            case 0:
                super.onHideCustomView();
                FullscreenChromeListener fullscreenChromeListener = superJsWebView.chromeListener;
                if (fullscreenChromeListener != null) {
                    fullscreenChromeListener.onHideCustomView();
                    return;
                }
                return;
            default:
                super.onHideCustomView();
                return;
        }
    }

    @Override // android.webkit.WebChromeClient
    public void onProgressChanged(WebView webView, int newProgress) {
        int i = this.variant;
        SuperJsWebView superJsWebView = this.superJsWebView;
        switch (i) {
            case 0:
                super.onProgressChanged(webView, newProgress);
                FullscreenChromeListener fullscreenChromeListener = superJsWebView.chromeListener;
                if (fullscreenChromeListener != null) {
                    fullscreenChromeListener.onProgressChanged(newProgress);
                    return;
                }
                return;
            default:
                super.onProgressChanged(webView, newProgress);
                return;
        }
    }

    @Override // android.webkit.WebChromeClient
    public void onReceivedTitle(WebView webView, String title) {
        int i = this.variant;
        SuperJsWebView superJsWebView = this.superJsWebView;
        switch (i) {
            case 0:
                super.onReceivedTitle(webView, title);
                FullscreenChromeListener fullscreenChromeListener = superJsWebView.chromeListener;
                if (fullscreenChromeListener != null) {
                    fullscreenChromeListener.onReceivedTitle(title);
                    return;
                }
                return;
            default:
                super.onReceivedTitle(webView, title);
                return;
        }
    }

    @Override // android.webkit.WebChromeClient
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        int i = this.variant;
        SuperJsWebView superJsWebView = this.superJsWebView;
        switch (i) {
            case 0:
                super.onShowCustomView(view, customViewCallback);
                FullscreenChromeListener fullscreenChromeListener = superJsWebView.chromeListener;
                if (fullscreenChromeListener != null) {
                    fullscreenChromeListener.onShowCustomView(view, customViewCallback);
                    return;
                }
                return;
            default:
                super.onShowCustomView(view, customViewCallback);
                return;
        }
    }

    @Override // android.webkit.WebChromeClient
    public void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback customViewCallback) {
        int i = this.variant;
        SuperJsWebView superJsWebView = this.superJsWebView;
        switch (i) {
            case 0:
                super.onShowCustomView(view, requestedOrientation, customViewCallback);
                FullscreenChromeListener fullscreenChromeListener = superJsWebView.chromeListener;
                if (fullscreenChromeListener != null) {
                    fullscreenChromeListener.onShowCustomView(view, customViewCallback);
                    return;
                }
                return;
            default:
                super.onShowCustomView(view, requestedOrientation, customViewCallback);
                return;
        }
    }

    @Override // android.webkit.WebChromeClient
    public boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        int i = this.variant;
        SuperJsWebView superJsWebView = this.superJsWebView;
        switch (i) {
            case 0:
                if (superJsWebView.activityHost == null) {
                    return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
                }
                // A pending callback from an earlier chooser is answered with null, which WebView
                // reads as cancelled, before the new callback takes its place.
                ValueCallback previousCallback = superJsWebView.filePathCallback;
                if (previousCallback != null) {
                    previousCallback.onReceiveValue(null);
                    superJsWebView.filePathCallback = null;
                }
                superJsWebView.filePathCallback = valueCallback;
                // Mode 1 is FileChooserParams.MODE_OPEN_MULTIPLE. The flag is stored on the view
                // and also shapes the picker intent.
                boolean multiple = fileChooserParams.getMode() == 1;
                superJsWebView.multipleSelection = multiple;
                ActivityHost activityHost = superJsWebView.activityHost;
                MediaPickIntents intents = MediaPickActivity.Companion;
                Context context = superJsWebView.getContext();
                Intent intent = MediaPickIntents.createIntent(intents, context, 1, !multiple, false, multiple, false, null, multiple ? 2 : 1, false, 0, 7936);
                // The host's owner activity starts the picker, so the result is delivered to that
                // activity's onActivityResult with request code 100.
                BaseActivity activity = (HostActivity) ((ConsumerOperator) activityHost).owner;
                try {
                    activity.startActivityForResult(intent, 100);
                    return true;
                } catch (Exception unused) {
                    ToastUtils.show(R.string.No_application_found_to_handle_this_action);
                    superJsWebView.filePathCallback = null;
                    return false;
                }
            default:
                return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
        }
    }
}
