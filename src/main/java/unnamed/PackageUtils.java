package unnamed;

import android.app.Activity;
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

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean hasPackage(Context context, String packageName) {
        return isInstalled(context, packageName);
    }

    public static void close(Activity activity) {
        activity.finish();
    }

    /** The web address of the app's store page, to share. */
    public static String getDownloadUrl(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }
}
