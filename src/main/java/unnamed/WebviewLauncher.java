package unnamed;

import android.content.Context;

import com.zenrimex.cyvabex.ui.web.BridgeWebViewActivity;
import com.zenrimex.cyvabex.vip.VipUtilsKt;

/**
 * Opens a link in the app's web page (BridgeWebViewActivity). The trailing int of open is the
 * default-argument mask of the decompiled callers: a null argument takes the page's default
 * (no CDN URL, fromTag "unknown", no JSON).
 */
public final class WebviewLauncher {

    private WebviewLauncher() {
    }

    public static void open(Context context, String url, String from, String cdnUrl, String fromTag, String json, int defaultsMask) {
        BridgeWebViewActivity.launch(context, url, cdnUrl, from, 0, json, fromTag != null ? fromTag : "unknown", VipUtilsKt.requestAd());
    }

    /** Opens the tracked link (the url with the trace id) when there is one, else the url; the scene is the page's fromTag. */
    public static void openWithTrace(Context context, String url, String from, String cdnUrl, String scene, String traceLink) {
        open(context, traceLink != null ? traceLink : url, from, cdnUrl, scene, null, 0);
    }
}
