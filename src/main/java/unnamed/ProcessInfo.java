/*
 * Abstract holder of a static HashMap named registry, created empty when the class is initialised.
 */
package unnamed;

import android.os.Process;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public abstract class ProcessInfo {
    public static final HashMap registry;

    static {
        final Set<String> unitySdks = new HashSet<>(Arrays.asList("native", "unity"));
        registry = new HashMap();

        CollectionUtil.beginToString(Process.myUid(), "UID: [", Process.myPid(), "]  PID: [", "] ").append("PlayCoreVersion");

    }
}
