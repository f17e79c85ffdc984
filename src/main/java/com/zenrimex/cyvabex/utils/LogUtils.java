/*
 * Routes app logging through XLog to daily log files; debug and error messages also go to
 * CrashlyticsHelper. init must run first. It configures XLog, adding logcat output in test mode,
 * and sets sInitialed; until then printLog writes to logcat at error level instead. Each message
 * gets the thread name and tag, each padded to 20 characters. The flattener then adds a timestamp
 * and padded level name and Base64-encodes the whole line. Files are named by day and cleaned once
 * their last change is more than a week old.
 */
package com.zenrimex.cyvabex.utils;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.flattener.Flattener2;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.backup.NeverBackupStrategy;
import com.elvishew.xlog.printer.file.clean.CleanStrategy;
import com.elvishew.xlog.printer.file.naming.FileNameGenerator;
import com.zenrimex.cyvabex.crash.CrashlyticsHelper;
import com.zenrimex.cyvabex.settings.AdvancedSettingsActivity;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.MtcDiag;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class LogUtils {

    /**
     * Set only by init and checked by printLog on every call.
     */
    public static boolean sInitialed;

    public static void init(Context context) {
        LogConfiguration configuration = new LogConfiguration.Builder()
                .logLevel(LogLevel.ALL)
                .tag("CyvaBex")
                .build();

        Printer filePrinter = new FilePrinter.Builder(MtcDelegate.getLogDir(context))
                .fileNameGenerator(new CustomFileNameGenerator())
                .backupStrategy(new NeverBackupStrategy())
                .cleanStrategy(new CustomFileLastModifiedCleanStrategy())
                .flattener(new CustomFlattener())
                .build();

        // In test mode output also goes to logcat through AndroidPrinter; otherwise it goes to
        // files only.
        XLog.init(configuration, AdvancedSettingsActivity.isTestMode() ?
                new Printer[] {new AndroidPrinter(), filePrinter} : new Printer[] {filePrinter});

        sInitialed = true;
        // Runs after the flag is set, so this first message goes through XLog rather than the
        // logcat fallback.
        LogUtils.d("JTLog", "init ok");
    }

    /**
     * Debug and error calls also go to CrashlyticsHelper; i and warn write only through printLog.
     */
    public static void d(String tag, String string) {
        CrashlyticsHelper.d(tag, string);
        printLog(Log.DEBUG, tag, string);
    }

    public static void e(String tag, String string) {
        CrashlyticsHelper.e(tag, string);
        printLog(Log.ERROR, tag, string);
    }

    public static void e(String tag, String string, Throwable throwable) {
        CrashlyticsHelper.e(tag, string, throwable);
        // The throwable is joined by string concatenation, which uses its toString() (class name
        // and message), so the file entry carries no stack trace.
        printLog(Log.ERROR, tag, string + ":" + throwable);
    }

    public static void i(String tag, String string) {
        printLog(Log.INFO, tag, string);
    }

    /**
     * info, error, log and logError only forward to i, e or d under other names.
     */
    public static void info(String tag, String string) {
        i(tag, string);
    }

    public static void warn(String tag, String string) {
        printLog(Log.WARN, tag, string);
    }

    public static void error(String tag, String string) {
        e(tag, string);
    }

    public static void error(String tag, String string, Throwable throwable) {
        e(tag, string, throwable);
    }

    /** A message for the log file under the app's tag. */
    public static void log(String string) {
        d("JTLog", string);
    }

    public static void log(String tag, String string) {
        d(tag, string);
    }

    public static void logError(String tag, String string, Throwable throwable) {
        e(tag, string, throwable);
    }

    public static void log(String tag, String string, Throwable throwable) {
        e(tag, string, throwable);
    }

    /**
     * Records the throwable with CrashlyticsHelper only; nothing is written to the log file.
     */
    public static void post(Throwable throwable) {
        CrashlyticsHelper.recordThrowable(throwable);
    }

    public static void feedback(String cookie, String info) {
        MtcDiag.feedback(cookie, info, false);
    }

    public static void printLog(int logType, String tag, String message) {
        if (sInitialed) {
            final Thread thread = Thread.currentThread();
            // Thread "main" with id 2 becomes "main(2)", then is right-padded with spaces to 20
            // characters so columns line up.
            final String threadName = formatLogMsg(String.format(Locale.US, "%s(%d)", thread.getName(), thread.getId()), 20);
            final String logTag = formatLogMsg(tag, 20);
            message = threadName + " " + logTag + " " + message;
            XLog.log(logType, message);
        } else {
            // Before init every message goes to logcat at error priority under the caller's tag,
            // whatever level was requested.
            Log.e(tag, "printLog when XLog not initialed, " + message);
        }
    }

    /**
     * 补全日志输出的字符串长度
     *
     * @param msg    原字符串
     * @param length 日志输出的长度
     * @return 补全后的字符串
     */
    public static String formatLogMsg(String msg, int length) {
        // msg must be non-null. Strings at or over the length are returned whole, not truncated;
        // ("INFO", 10) gives "INFO" followed by six spaces.
        if (msg.length() >= length) {
            return msg;
        } else {
            final StringBuilder stringBuilder = new StringBuilder(msg);
            while (stringBuilder.length() < length) {
                stringBuilder.append(" ");
            }
            return stringBuilder.toString();
        }
    }

    public static class CustomFileNameGenerator implements FileNameGenerator {

        public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd", Locale.US);

        @Override
        public boolean isFileNameChangeable() {
            // Returning true lets XLog regenerate the name as it logs, so a new file starts when
            // the date changes.
            return true;
        }

        @Override
        public String generateFileName(int logLevel, long timestamp) {
            Date date = new Date(timestamp);
            // Uses the pattern "CyvaBex" + yyyy_MM_dd + ".log" in the default time zone. The clean
            // strategy depends on the "CyvaBex" prefix.
            return "CyvaBex" + dateFormat.format(date) + ".log";
        }

    }

    public static class CustomFlattener implements Flattener2 {

        /**
         * Produces the date, a literal T, the time with milliseconds, and a numeric zone offset.
         */
        public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HH:mm:ss.SSSZ", Locale.US);

        @Override
        public CharSequence flatten(long timeMillis, int logLevel, String tag, String msg) {
            String output = dateFormat.format(new Date(timeMillis)) + " ";
            output += formatLogMsg(LogLevel.getLevelName(logLevel), 10) + " " + msg;
            // NO_WRAP keeps each encoded entry on one line. getBytes() uses the platform default
            // charset, which is UTF-8 on Android.
            return new String(Base64.encode(output.getBytes(), Base64.NO_WRAP));
        }

    }

    public static class CustomFileLastModifiedCleanStrategy implements CleanStrategy {

        /**
         * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms; the trailing L makes the last multiplication
         * long.
         */
        private static final long WEEK_MILLISECONDS = 7 * 24 * 60 * 60 * 1000L;

        @Override
        public boolean shouldClean(File file) {
            // Only files with the same prefix that CustomFileNameGenerator uses are candidates, so
            // other files in the log directory are never removed.
            if (file.getName().startsWith("CyvaBex")) {
                long fileLastModifiedTime = file.lastModified();
                return (System.currentTimeMillis() - fileLastModifiedTime) > WEEK_MILLISECONDS;
            }
            return false;
        }

    }

}
