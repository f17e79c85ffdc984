package unnamed;

import java.util.HashMap;
import kotlin.text.StringsKt;

public abstract class EncryptedUrlUtils {

    public static final HashMap cache = new HashMap();

    public static final String appendFromUid(String url, String userId) {
        // Both arguments must be non-null; getClass() throws NullPointerException otherwise.
        url.getClass();
        userId.getClass();
        if (userId.length() != 0
                && StringsKt.startsWith(url, "encrypted://", false)
                && !StringsKt.contains(url, "?fromUid=", false)) {
            return url + "?fromUid=" + userId;
        } else {
            return url;
        }
    }
}
