/*
 * Exposes close, openBrowser and openWebview to WebView JavaScript through @JavascriptInterface,
 * each acting on the context of the BaseActivity given at construction. close finishes the
 * activity found for that context. openBrowser turns a URL string into an Intent and hands it to
 * ChooserLauncher, and openWebview passes the URL to FragmentLoader.
 */
package unnamed;

import kotlin.text.StringsKt;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import java.net.URISyntaxException;

public final class WebJsBridge {

    public final Context context;

    public WebJsBridge(BaseActivity activity) {
        this.context = activity;
    }

    @JavascriptInterface
    public final void close() {
        Activity activity = ActivityLookup.findActivity(this.context);
        if (activity != null) {
            activity.finish();
        }
    }

    @JavascriptInterface
    public final void openBrowser(String url) throws URISyntaxException {
        Intent intent;
        // The prefix check is case-sensitive; matching strings are parsed as Intent URIs, where a
        // malformed one throws URISyntaxException to the caller, and everything else becomes a
        // VIEW intent on the URI.
        if (StringsKt.startsWith(url, "intent", false)) {
            intent = Intent.parseUri(url, 0);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // With component and selector cleared and BROWSABLE added, the intent resolves only
            // through its action, data and categories.
            intent.setComponent(null);
            intent.setSelector(null);
            // Clears every URI-permission grant flag the parsed string may have set, keeping the
            // other flags.
            intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        } else {
            intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        }
        ChooserLauncher.launch(this.context, intent, true, true);
    }

    @JavascriptInterface
    public final void openWebview(String url) {
        FragmentLoader.open(this.context, url, null, null, null, null, 124);
    }
}
