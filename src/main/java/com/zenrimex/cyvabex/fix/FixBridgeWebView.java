/*
 * A BridgeWebView that, in every constructor, turns off WebView remote debugging and removes three
 * named JavaScript interfaces. It also logs, rather than throws, any failure raised while setting
 * the over-scroll mode.
 */
package com.zenrimex.cyvabex.fix;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import unnamed.Logger;

public class FixBridgeWebView extends BridgeWebView {

    public FixBridgeWebView(Context context) {
        super(context);
        hardenWebView();
    }

    public FixBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hardenWebView();
    }

    public FixBridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hardenWebView();
    }

    @Override
    public void setOverScrollMode(int mode) {
        try {
            super.setOverScrollMode(mode);
        } catch (Throwable e) {
            Logger.error("FixBridgeWebView", "setOverScrollMode(" + mode + ") fail", e);
        }
    }

    public final void hardenWebView() {
        // setWebContentsDebuggingEnabled is static, so this turns debugging off for every WebView
        // in the process, not only this one, each time a view is built.
        WebView.setWebContentsDebuggingEnabled(false);
        // 移除可能存在的 JS 接口以防止 RCE
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
    }

}
