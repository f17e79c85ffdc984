/*
 * Wraps a link in a fixed redirect prefix unless its host is already a configured share-link host,
 * and strips that prefix again on the way back.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.List;

public abstract class ShareLinkUtil {

    public static String cachedLink;

    @NonNull
    public static final String wrapShareLink(@NonNull String link) {
        if (isShareLinkHost(link)) {
            return link;
        }
        // Uri.encode escapes characters such as ':' and '/', so the whole link fits in one query
        // value.
        return StringUtils2.concat("https://go.shrt.example/sl/?link=", Uri.encode(link));
    }

    public static final boolean isShareLinkHost(String link) {
        // Any missing piece (an empty link, no parsed URI or an empty host) answers false.
        if (link == null || link.length() <= 0) {
            return false;
        }
        Uri uri = Uri.parse(link);
        if (uri == null) {
            return false;
        }
        String host = uri.getHost();
        if (host == null || host.length() <= 0) {
            return false;
        }
        List<String> hosts = AdConfigHolder.getShareLinkHosts();
        for (String candidate : hosts) {
            if (CoverUrlGenerator.matchesHost(host, candidate)) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    public static final String unwrapShareLink(@NonNull String link) {
        // The prefix match is case-sensitive, and any other link comes back unchanged.
        if (kotlin.text.StringsKt.startsWith(link, "https://go.shrt.example/sl/?link=", false)) {
            // Skip the 33-character redirect prefix
            link = Uri.decode(link.substring(33));
        }
        return link;
    }

}
