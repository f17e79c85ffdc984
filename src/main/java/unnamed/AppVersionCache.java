/*
 * Looks up the app's own version code from the package manager on first use and returns the stored
 * value afterwards. The check and the lookup run together under the instance lock, so concurrent
 * first calls do one lookup; -1 means not read yet.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppVersionCache {
    public static final TagLogger logger = new TagLogger("PackageStateCache", 9);
    public int cachedVersionCode;
    public final Context context;

    public AppVersionCache(final Context context) {
        super();
        this.cachedVersionCode = -1;
        this.context = context;
    }

    public final int getVersionCode() {
        synchronized (this) {
            if (this.cachedVersionCode == -1) {
                try {
                    final String packageName = this.context.getPackageName();
                    this.cachedVersionCode = this.context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
                }
                catch (PackageManager.NameNotFoundException ex) {
                    // If the lookup fails the field stays -1, so this call returns -1 and the next
                    // call tries again.
                    AppVersionCache.logger.d("The current version of the app could not be retrieved");
                }
            }
            return this.cachedVersionCode;
        }
    }
}
