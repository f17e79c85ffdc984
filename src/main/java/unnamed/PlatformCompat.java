/*
 * Chooses the VersionStrategy once, when the class loads: PlayerHolder2 on API 24 and above,
 * otherwise TagValue.
 */
package unnamed;

import android.os.Build;

public abstract class PlatformCompat {

    public static final VersionStrategy versionStrategy;

    static {
        VersionStrategy versionStrategyVar;
        if (Build.VERSION.SDK_INT >= 24) {
            versionStrategyVar = new PlayerHolder2(4);
        } else {
            versionStrategyVar = new TagValue(10);
        }
        versionStrategy = versionStrategyVar;
    }
}
