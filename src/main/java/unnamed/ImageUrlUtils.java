package unnamed;

import android.net.Uri;

import java.util.HashMap;

import kotlin.text.StringsKt;

/**
 * Makes a stored image or media path loadable: local uris (android.resource, file, content) stay as
 * they are; encrypted:// ids become the server's file url (with the owner's uid); other paths go
 * through OSSUtils guessUrl. Moved out of the merged ImageLoaderNode, which stays out of the build.
 */
public final class ImageUrlUtils {

    private ImageUrlUtils() {
    }

    public static String resolveImagePath(String path, String accountId) {
        path.getClass();
        String scheme = Uri.parse(path).getScheme();
        if (scheme == null) {
            return resolveImagePathFromServer(path, accountId);
        }
        switch (scheme.hashCode()) {
            case -368816979:
                if (!scheme.equals("android.resource")) {
                    break;
                } else {
                    return path;
                }
            case 3143036:
                if (!scheme.equals("file")) {
                    break;
                } else {
                    return path;
                }
            case 951530617:
                if (!scheme.equals("content")) {
                    break;
                } else {
                    return path;
                }
        }
        return resolveImagePathFromServer(path, accountId);
    }

    private static String resolveImagePathFromServer(String path, String accountId) {
        HashMap cache = EncryptedUrlUtils.cache;
        if (StringsKt.startsWith(path, "encrypted://", false)) {
            return AccountApi.getFileUrl(EncryptedUrlUtils.appendFromUid(path, accountId).substring(12));
        }
        return com.zenrimex.cyvabex.oss.OSSUtilsKt.guessUrl(path);
    }
}
