package unnamed;

import androidx.webkit.internal.WebViewGlueCommunicator;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The feature keys that the installed WebView reports, read once from androidx.webkit; a key
 * with a ":dev" suffix is one the WebView enables only as a developer flag.
 */
public final class DevConfig {
    public static final Set<String> enabledKeys =
            new HashSet<>(Arrays.asList(WebViewGlueCommunicator.getFactory().getWebViewFeatures()));

    private DevConfig() {
    }
}
