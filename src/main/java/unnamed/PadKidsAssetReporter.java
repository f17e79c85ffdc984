/*
 * Logs the outcome of one kids-asset load as a padAssetLoadResult event through SlsLogUtil. A
 * non-null fileSize marks a pad load, otherwise http. Each path, type and result combination is
 * sent at most once, deduplicated through the synchronized reportedKeys set, so concurrent callers
 * cannot both send the same combination.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import kotlin.Pair;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.MapsKt;

public final class PadKidsAssetReporter {
    public static final LinkedHashMap attributes = new LinkedHashMap();
    public static final PadKidsAssetReporter INSTANCE = new PadKidsAssetReporter();
    public static final Set reportedKeys = Collections.synchronizedSet(new LinkedHashSet());

    public static void reportPadAssetLoad(CacheKey padAsset, Long fileSize, boolean success, boolean padSupported, String error, Lazy errorDetail) {
        String type;
        int hasSize = fileSize != null ? 1 : 0;
        if (hasSize != 0) {
            type = "pad";
        } else {
            type = "http";
        }
        String result;
        if (success) {
            result = "ok";
        } else {
            result = "fail";
        }
        String assetPath = padAsset.getPath();
        // Example key: padKidsAssets:<path>:http:fail. Nothing here removes keys, so a repeat of
        // the same outcome is dropped for as long as the set keeps it.
        String pool = CollectionUtil.builderOf("padKidsAssets:", assetPath, ":", type, ":").append(result).toString();
        // report each asset/type/result combination only once
        if (!reportedKeys.add(pool)) {
            return;
        }

        // A pad load has reason none. An http load is explained as not_support when pad is
        // unsupported, else padUnavailable, e.g. fileSize null with padSupported true gives
        // padUnavailable.
        String reason;
        if (hasSize != 0) {
            reason = "none";
        } else if (!padSupported) {
            reason = "not_support";
        } else {
            reason = "padUnavailable";
        }
        String pool2 = "padKidsAssets";
        Map attrs = MapsKt.mutableMapOf(new Pair("packName", pool2), new Pair("assetPath", padAsset.getPath()), new Pair("type", type), new Pair("result", result), new Pair("reason", reason), new Pair("error", error));
        if (fileSize != null) {
            attrs.put("fileSize", fileSize);
        }
        // errorDetail is Lazy, so its value is computed only when a report passes deduplication
        // and is actually sent.
        if (errorDetail != null) {
            attrs.put("errorDetail", errorDetail.getValue());
        }
        SlsLogUtil.sendLogWithDefaults(12, "padAssetLoadResult", attrs);
    }
}
