package unnamed;

import android.net.Uri;

/**
 * Links a kid taps (KidsProHelper.requestParentalControl: a link of the app itself passes without
 * the parental check).
 */
public final class LinkUtils {

    private LinkUtils() {
    }

    public static Uri getPathScheme(String link) {
        return Uri.parse(link);
    }

    /** The app's own links: its web host or its scheme (DeepLinkHandler.isCyvabexUri). */
    public static boolean isCyvaBexHost(Uri uri) {
        return DeepLinkHandler.isCyvabexUri(uri);
    }
}
