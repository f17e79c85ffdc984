package com.zenrimex.cyvabex.webview

import android.content.Context
import com.zenrimex.cyvabex.WebViewActivity

/** Opens [url] in the app's web page screen, with the page's own title. */
fun openWebView(context: Context, url: String) {
    WebViewActivity.launch(context, url, null)
}
