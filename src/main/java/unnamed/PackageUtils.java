package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * The installed app's package facts and the intents that leave the app.
 */
public final class PackageUtils {

    private PackageUtils() {
    }

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The intent in a chooser, so the user picks the app that opens it (and sees a notice when
     * none can).
     */
    public static Intent getChooserIntent(Context context, Intent intent) {
        return Intent.createChooser(intent, null);
    }
}
