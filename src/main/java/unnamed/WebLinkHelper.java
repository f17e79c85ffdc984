package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * Opens a link that is a web address (http or https) in the app's web page; the trailing int is
 * the default-argument mask of the decompiled callers.
 */
public final class WebLinkHelper {

    private WebLinkHelper() {
    }

    /** True when the link was a web address and its page was opened. */
    public static boolean openLink(Context context, String url, String title, String from, String scene, String json, int defaultsMask) {
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        WebviewLauncher.open(context, url, from, null, scene, json, defaultsMask);
        return true;
    }
}
