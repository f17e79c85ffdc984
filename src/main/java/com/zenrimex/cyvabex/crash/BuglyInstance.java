/*
 * Wraps Tencent Bugly crash reporting. initialize builds a UserStrategy with device id, package
 * name, version code, store channel and a crash callback, then starts reporting with the app ID
 * from resources. The remaining static methods forward straight to CrashReport or BuglyLog.
 * CrashHandleCallback saves each crash stack to a timestamped local file and adds the memory class
 * for out-of-memory crashes. CrashlyticsHelper decides when any of this is called.
 */
package com.zenrimex.cyvabex.crash;

import android.content.Context;

import com.zenrimex.cyvabex.JTUtilsKt;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.utils.ServiceUtilKt;
import com.cyvabex.R;
import com.cyvabex.ui.FileUtils;
import com.cyvabex.ui.MtcDelegate;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class BuglyInstance {

    public static void initialize(Context context) {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setDeviceID(JTUtilsKt.getDeviceId(context));
        strategy.setAppPackageName(JTUtilsKt.getPackageName(context));
        // The numeric version code is sent as the app version, not the version name.
        strategy.setAppVersion(String.valueOf(JTUtilsKt.getVersionCode(context)));
        strategy.setAppChannel(ChannelHelper.getStoreChannel());
        strategy.setCrashHandleCallback(new CrashHandleCallback(context));
        // The third argument, false, keeps Bugly's debug mode off.
        CrashReport.initCrashReport(context, context.getString(R.string.bugly_ID), false, strategy);
    }

    public static void setUserId(String userId) {
        CrashReport.setUserId(userId);
    }

    public static void d(String tag, String message) {
        BuglyLog.d(tag, message);
    }

    public static void e(String tag, String message) {
        BuglyLog.e(tag, message);
    }

    public static void e(String tag, String message, Throwable tr) {
        BuglyLog.e(tag, message, tr);
    }

    public static void recordThrowable(Throwable throwable) {
        // Reports an exception the app already caught, without crashing the process.
        CrashReport.postCatchedException(throwable);
    }

    public static class CrashHandleCallback extends CrashReport.CrashHandleCallback {

        public final Context context;

        public CrashHandleCallback(Context context) {
            this.context = context;
        }

        @Override
        public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
            // Returning null attaches no extra binary data to the report.
            return null;
        }

        @Override
        public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
            // The stack is saved to the crash directory before the map is built, so a local copy
            // is written whether or not the upload succeeds.
            FileUtils.stringToFile(getCrashFile(), errorStack);
            Map<String, String> map = new HashMap<>();
            try {
                // errorType is compared as an exact class name, so only OutOfMemoryError adds the
                // heap limit from getMemoryClass, in megabytes.
                if ("java.lang.OutOfMemoryError".equals(errorType)) {
                    map.put("MemoryClass", String.valueOf(ServiceUtilKt.getActivityManager(context).getMemoryClass()));
                }
            } catch (Throwable throwable) {
                //ignore
            }

            return map;
        }

        public final String getCrashFile() {
            // Locale.ENGLISH keeps the digits ASCII. The timestamp has one-second resolution, so
            // two crashes in the same second share a file name.
            String time = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date());
            return MtcDelegate.getCrashDir(context) + File.separator + time
                    + "_" + JTUtilsKt.getVersionCode(context) + "_crash.txt";
        }

    }
}
