package unnamed;

import android.content.pm.PackageInfo;

import java.lang.reflect.InvocationTargetException;

/**
 * Below API 26 the platform has no public call for the WebView package; the loaded one is read
 * from android.webkit.WebViewFactory by reflection.
 */
public final class WebViewPackageLoader {
    // Read by AlgorithmicDarkeningFeature before it asks for the package; nothing sets it.
    public static int initFlag;

    public static PackageInfo loadPackageInfo() throws ClassNotFoundException, IllegalAccessException,
            InvocationTargetException, NoSuchMethodException {
        return (PackageInfo) Class.forName("android.webkit.WebViewFactory").getMethod("getLoadedPackageInfo").invoke(null);
    }
}
