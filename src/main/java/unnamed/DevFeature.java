/*
 * Base for named, keyed features. Each instance adds itself to the static registry when it is
 * built, subclasses decide availability, and isEnabled checks the key against
 * DevConfig.enabledKeys.
 */
package unnamed;

import android.os.Build;

import java.util.HashSet;

public abstract class DevFeature {
    public DevFeature(String name, String key) {
        this.name = name;
        this.key = key;
        registry.add(this);
    }

    public final String name;
    public final String key;

    public abstract boolean isAvailable();

    // On eng and userdebug builds a "<key>:dev" entry also enables the feature.
    public boolean isEnabled() {
        // If key "x" is listed, it is enabled on any build type; otherwise only "x:dev" on eng or
        // userdebug counts.
        if (!DevConfig.enabledKeys.contains(key)) {
            if(!("eng".equals(Build.TYPE) || "userdebug".equals(Build.TYPE))) {
                return false;
            } else if (!DevConfig.enabledKeys.contains(key + ":dev")) {
                return false;
            }
        }
        return true;
    }

    public static final HashSet registry = new HashSet();
}
