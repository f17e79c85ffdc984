/*
 * Decides whether WebView algorithmic darkening is offered. It is available only on API 33 and
 * above. It is enabled when the parent check passes and the device runs API 29 or above, or the
 * installed WebView's leading version number is at least 105. Below API 26 the WebView package is
 * read through WebViewPackageLoader, and any reflection exception there counts as false.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AlgorithmicDarkeningFeature extends DevFeature {

    /**
     * Matches only the digits at the very start of the input, so a version name of "105.0.1"
     * yields "105"; a name starting with a non-digit finds nothing.
     */
    public final Pattern versionPattern = Pattern.compile("\\A\\d+");

    public AlgorithmicDarkeningFeature() {
        super("ALGORITHMIC_DARKENING", "ALGORITHMIC_DARKENING");
    }

    @Override
    public final boolean isAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    @Override
    public final boolean isEnabled() {
        return super.isEnabled() && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || isWebViewVersionNewerThan105());
    }

    // Below API 29 the feature also needs a WebView package whose major version is at least 105.
    private boolean isWebViewVersionNewerThan105() {
        int initFlag = WebViewPackageLoader.initFlag;
        PackageInfo webViewPackage = null;
        // From API 26 the platform returns the current WebView package directly; older releases
        // need the loader.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webViewPackage = WebView.getCurrentWebViewPackage();
        } else {
            try {
                webViewPackage = WebViewPackageLoader.loadPackageInfo();
            } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {}
        }
        if (webViewPackage != null) {
            final Matcher matcher = this.versionPattern.matcher(webViewPackage.versionName);
            if (matcher.find()) {
                final String versionNumberString = webViewPackage.versionName.substring(matcher.start(), matcher.end());
                // Compares only the leading number: "104.9" gives 104 and fails, "105.0" passes.
                if (Integer.parseInt(versionNumberString) >= 105) {
                    return true;
                }
            }
        }
        return false;
    }
}
