/*
 * Receives abort notices from the native MtcCli layer. It dumps every Java thread's stack to the
 * log directory and keeps the abort text and time in MMKV, and checkLastAbort later reports them
 * to SLS. registerAbort must run before any abort can arrive. abort fills the two MMKV keys, and
 * checkLastAbort reads, reports and clears them.
 */
package com.cyvabex.ui;

import android.text.TextUtils;
import android.util.Log;

import com.zenrimex.cyvabex.analytics.aliyun.JTAliyunSLSAgent;
import com.cyvabex.cloud.lemon.MtcCli;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import unnamed.AppContext2;
import unnamed.Clock;
import unnamed.FeatureFlags;
import unnamed.JTLogger;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import unnamed.SlsLogUtil;
import unnamed.StringFormatter;

public class MtcAbort {
    private static final String TAG = "MtcAbort";

    private final static String MTC_DELEGATE_ABORT_DESC_KEY = "MtcDelegateAbortDescKey";
    private final static String MTC_DELEGATE_ABORT_DATE_KEY = "MtcDelegateAbortDateKey";

    public static void registerAbort() {
        // The dotted class name becomes slash-separated (com/cyvabex/ui/MtcAbort), the form JNI
        // uses for class names, and is paired with the method name abort. Renaming or moving this
        // class or that method breaks the registration.
        String clsName = MtcAbort.class.getName();
        // Register java abort delegate
        MtcCli.Mtc_CliSetJavaAbort(clsName.replace('.', '/'), "abort", 0L);
    }

    /**
     * Reached only by name from the registration above. A dump failure is caught inside
     * dumpAllThreadStacks, so the desc and time are still stored.
     */
    private static int abort(int param, String desc) {
        if (desc == null) {
            desc = "";
        }
        JTLogger.f(Log.DEBUG, TAG, "receive abort:" + desc);
        long now = Clock.now();
        dumpAllThreadStacks(desc, now);
        MMKVUtils.setString(MTC_DELEGATE_ABORT_DESC_KEY, desc);
        MMKVUtils.setLong(MTC_DELEGATE_ABORT_DATE_KEY, now);
        return 0;
    }

    public static void checkLastAbort() {
        String desc = MMKVUtils.getString(MTC_DELEGATE_ABORT_DESC_KEY);
        // An empty or missing desc counts as no abort. This also covers an abort received with a
        // null desc, since abort replaces null with an empty string.
        if (TextUtils.isEmpty(desc)) {
            return;
        }
        desc = StringFormatter.join("MtcAbort:", desc);
        long time = MMKVUtils.getLong(MTC_DELEGATE_ABORT_DATE_KEY);
        // A time of 0 or less is left off; otherwise it is appended after an underscore, e.g. 5000
        // adds _5000.
        if (time > 0) {
            desc += "_" + time;
        }
        JTLogger.f(Log.DEBUG, TAG, "checkLastAbort:" + desc);
        SlsLogUtil.recordEvent(JTAliyunSLSAgent.JTFeedbackCategory.Other.getValue(), TAG, desc);
        // Both keys are cleared only after the event is recorded, so each stored abort is reported
        // once.
        MMKVUtils.remove(MTC_DELEGATE_ABORT_DESC_KEY);
        MMKVUtils.remove(MTC_DELEGATE_ABORT_DATE_KEY);
    }

    private static void dumpAllThreadStacks(String desc, long now) {
        try {
            Map<Thread, StackTraceElement[]> allStackTraces = Thread.getAllStackTraces();
            File logDir = new File(FeatureFlags.getLogDirectory(AppContext2.getContext()));
            if (!logDir.isDirectory() && !logDir.mkdirs()) {
                throw new IOException("Cannot create log directory: " + logDir);
            }

            // createTempFile adds a unique part between the prefix and .log, so two dumps in the
            // same millisecond do not overwrite each other.
            File outputFile = File.createTempFile("CyvaBexMtcAbort_" + now + "_", ".log", logDir);
            try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputFile), StandardCharsets.UTF_8))) {
                writer.write("MtcAbort: " + desc + "\n");
                writer.write("timeMillis=" + now + "\n");
                writer.write("pid=" + android.os.Process.myPid() + "\n");
                writer.write("threadCount=" + allStackTraces.size() + "\n");

                for (Map.Entry<Thread, StackTraceElement[]> entry : allStackTraces.entrySet()) {
                    Thread thread = entry.getKey();
                    writer.write("\n\"" + thread.getName() + "\" javaId=" + thread.getId() + " state=" + thread.getState() + "\n");
                    StackTraceElement[] stackTrace = entry.getValue();
                    // A placeholder line keeps each thread header from standing alone when no Java
                    // frames exist.
                    if (stackTrace.length == 0) {
                        writer.write("    <no Java stack available>\n");
                    }
                    for (StackTraceElement element : stackTrace) {
                        writer.write("    at " + element + "\n");
                    }
                }
            }
        } catch (Exception e) {
            JTLogger.c(TAG, "dump all thread stacks failed", e);
        }
    }
}
