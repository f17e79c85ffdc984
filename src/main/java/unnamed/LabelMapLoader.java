/*
 * Loads an index-to-label map from a text asset of a model and checks that it is complete.
 * loadLabelMap opens the asset while holding the model lease's lock, then reads it line by line
 * into an insertion-ordered map. The stream is closed on both the success and the failure path. A
 * copy of the map is returned only when its keys are exactly the indexes 0 to 106.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class LabelMapLoader {
    // Label lines look like: 'label0' => 0
    public static final TextPattern LABEL_PATTERN = new TextPattern("^'([^']+)'\\s*=>\\s*(\\d+)\\s*$");

    public final Function0 labelEncoder;

    public LabelMapLoader(
            ModelSource source,
            String labelMapFile,
            ModelOptions options,
            TelemetrySink telemetrySink) {
        this.labelEncoder = new DefaultFunction(23);
    }

    public static Map loadLabelMap(
            ModelLease mod, String labelMapFile) {
        LinkedHashMap map = new LinkedHashMap<>();

        ModelStream inputStream;
        // The open check, key verification and asset open run together under the lease's monitor;
        // the reading itself runs after the lock is released.
        synchronized (mod) {
            mod.checkOpen();
            ModelHandle handle = mod.handle;
            ModelAccess access = handle.access;
            ModelKey key = handle.key;
            access.getClass();
            ModelAccess.verify(key);
            inputStream = mod.openAsset(labelMapFile);
        }
        try {
            ReaderUtils.forEachLine(new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8)), new MapCallback(map, 19));
        } catch (Throwable error) {
            try {
                // The first error is rethrown unchanged once closeFinally has closed the stream
                // with it attached.
                throw error;
            } finally {
                CloseUtil.closeFinally(inputStream, error);
            }
        }

        inputStream.close();
        // The label indexes must be exactly 0..106
        if (map.size() == 107 && Intrinsics.sameElements(map.keySet(), CollectionsKt.toSet(MathUtils.until(0, 107)))) {
            return MapUtils.copy(map);
        }
        DispatchingCallback.fail("VoxLingua107 label encoder must contain exactly 107 indexes");
        return null;
    }

}
