/*
 * Typed lookups of Android system services, each casting getSystemService's result for the given
 * context. Two network checks fetch the connectivity service from AppContext2's context and
 * inspect its active network.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.view.autofill.AutofillManager;

/**
 * System services looked up from a context, and whether the device has a connected network.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * Each getter returns whatever getSystemService gives, which can be null when the service is
     * not available, so callers must check for null.
     */
    public static ActivityManager getActivityManager(Context context) {
        return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    public static AudioManager getAudioManager(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static AutofillManager getAutofillManager(Context context) {
        // This uses the class-keyed overload of getSystemService, so no cast is needed.
        return context.getSystemService(AutofillManager.class);
    }

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static Vibrator getVibrator(Context context) {
        return (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static ConnectivityManager connectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** True while the application's active network is connected. */
    public static boolean isNetworkAvailable() {
        // The context comes from AppContext2 rather than a parameter, so these checks need no
        // context from the caller.
        ConnectivityManager manager = connectivityManager(AppContext2.getContext());
        // A null manager or a null active network gives false before isConnected is called.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True while the application's active network is a connected cellular one. */
    public static boolean isMobileNetwork() {
        ConnectivityManager manager = connectivityManager(AppContext2.getContext());
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // The type check comes last, so a connected Wi-Fi or other non-cellular network returns
        // false, while a disconnected cellular one already fails on isConnected.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
