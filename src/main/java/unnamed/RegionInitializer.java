package unnamed;

import android.content.Context;
import android.os.StrictMode;
import android.telephony.TelephonyManager;

import com.zenrimex.cyvabex.utils.LogUtils;

import java.util.Locale;

/**
 * Tools of a debuggable build (JTSyncInitializer): strict-mode checks that log slow calls on the
 * main thread and leaked resources, and, once the privacy policy is agreed, the device's region in
 * the log.
 */
public final class RegionInitializer {

    private static final String TAG = "RegionInitializer";

    private RegionInitializer() {
    }

    public static void initDebugTools(Context context) {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
    }

    public static void initRegionTools(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String sim = telephony == null ? "" : telephony.getSimCountryIso();
        LogUtils.d(TAG, "region: sim " + sim + ", locale " + Locale.getDefault().getCountry());
    }
}
