/*
 * Exposes three methods to JavaScript in a WebView: open a URL in another app, open it in
 * BridgeWebViewActivity, or finish the activity behind the given context.
 */
package com.zenrimex.cyvabex.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import com.zenrimex.cyvabex.ui.web.BridgeWebViewActivity
import com.zenrimex.cyvabex.utils.ThirdPartAppUtils
import org.cyvabex.kotlin.stdlib.context.getActivity

class JTOKSpinBridge(val context: Context) {

    @JavascriptInterface
    fun openBrowser(url: String) {
        // Strings starting with "intent" are parsed as intent URIs, and their component and
        // selector are cleared so no explicit target carried in the URI is used.
        val browserIntent = if (url.startsWith("intent")) {
            Intent.parseUri(url, 0).apply {
                component = null
                selector = null
            }
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(url))
        }
        ThirdPartAppUtils.startActivity(context, browserIntent)
    }

    @JavascriptInterface
    fun openWebview(url: String) {
        BridgeWebViewActivity.launch(context, url)
    }

    @JavascriptInterface
    fun close() {
        // Does nothing when the context does not resolve to an activity.
        context.getActivity()?.finish()
    }
}
