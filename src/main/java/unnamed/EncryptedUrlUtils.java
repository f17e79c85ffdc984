package unnamed;

import java.util.HashMap;

public abstract class EncryptedUrlUtils {

    public static final HashMap cache = new HashMap();

    public static final String appendFromUid(String url, String userId) {
        url.getClass();
        userId.getClass();
        if (userId.length() != 0
                && StringUtils.startsWith(url, "encrypted://", false)
                && !StringUtil.contains(url, "?fromUid=", false)) {
            return AccountState.appendParam(url, "?fromUid=", userId);
        } else {
            return url;
        }
    }
}
