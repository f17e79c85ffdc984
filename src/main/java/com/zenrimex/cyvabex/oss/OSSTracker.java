/*
 * Logs and reports analytics events for storage downloads and uploads. Each transfer has a start
 * call followed by an ok or fail call. The result calls subtract their start argument from
 * SystemClock.elapsedRealtime, so callers must take it from that same clock. From the elapsed
 * milliseconds they derive a duration in seconds, rounded to one decimal, and an average speed
 * based on the file's size on disk at report time. They then send these through Tracker together
 * with the type, file type and size.
 */
package com.zenrimex.cyvabex.oss;

import android.os.SystemClock;

import com.zenrimex.cyvabex.events.Tracker;
import com.zenrimex.cyvabex.utils.FileUtils;
import com.zenrimex.cyvabex.utils.LogUtils;

import java.math.BigDecimal;

public abstract class OSSTracker {

    public static void downloadStart(String type, String url, String savePath) {
        LogUtils.d("JTOSSTracker", "downloadStart, type=" + type + ", url=" + url + ", saveFilePath=" + savePath);
        // The start event carries no timing; the caller keeps its own elapsedRealtime start value
        // for the matching result call.
        Tracker.track("fileDownload", "type", type, "fileType", FileUtils.getFileType(savePath), "from", "unknown");
    }

    public static void downloadOk(String type, String url, long start, String savePath) {
        LogUtils.d("JTOSSTracker", "downloadOk, type=" + type + ", url=" + url);
        long dt = SystemClock.elapsedRealtime() - start;
        // Size per millisecond times 1000 gives size per second, rounded half-up to a whole
        // number. For example, size 2048 over dt 500 gives 4096. A zero or negative dt yields 0
        // instead of dividing by zero.
        int velocity = dt > 0 ? (int) new BigDecimal(1000f * FileUtils.getActualFileSize(savePath) / dt).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue() : 0;
        // dt is converted to seconds and rounded half-up to one decimal, so 1234 ms becomes 1.2
        // and 1250 ms becomes 1.3.
        double seconds = BigDecimal.valueOf(dt / 1000.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        Tracker.track("fileDownloadResult",
                "type", type,
                "result", "ok",
                "duration", String.valueOf(seconds),
                "size", FileUtils.getFileSize(savePath),
                "averageVelocity", velocity + "kb/s",
                "fileType", FileUtils.getFileType(savePath),
                "from", "unknown");
    }

    public static void downloadFail(String type, String url, String error,
                                    long start, String savePath) {
        LogUtils.e("JTOSSTracker", "downloadFail, type=" + type + ", url=" + url + ", error=" + error);
        long dt = SystemClock.elapsedRealtime() - start;
        // On failure the size is read from whatever the save path holds when the failure is
        // reported, which may be a partial file or nothing.
        int velocity = dt > 0 ? (int) new BigDecimal(1000f * FileUtils.getActualFileSize(savePath) / dt).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue() : 0;
        double seconds = BigDecimal.valueOf(dt / 1000.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        Tracker.track("fileDownloadResult",
                "type", type,
                "result", "fail",
                "error", error,
                "duration", String.valueOf(seconds),
                "size", FileUtils.getFileSize(savePath),
                "averageVelocity", velocity + "kb/s",
                "fileType", FileUtils.getFileType(savePath),
                "from", "unknown");
    }

    public static void uploadStart(String type, String filePath) {
        // The size is read once here and used for both the log line and the event.
        String fileSize = FileUtils.getFileSize(filePath);
        LogUtils.d("JTOSSTracker", "uploadStart, type=" + type + ", filePath=" + filePath + ", fileSize=" + fileSize);
        Tracker.track("fileUpload",
                "type", type,
                "fileType", FileUtils.getFileType(filePath),
                "size", fileSize,
                "from", "unknown");
    }

    public static void uploadOk(String type, long start, String filePath) {
        LogUtils.d("JTOSSTracker", "uploadOk, type=" + type + ", filePath=" + filePath);
        long dt = SystemClock.elapsedRealtime() - start;
        // This uses the same speed formula as downloads, measured on the uploaded source file; a
        // dt of 0 gives a speed of 0.
        int velocity = dt > 0 ? (int) new BigDecimal(1000f * FileUtils.getActualFileSize(filePath) / dt).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue() : 0;
        double seconds = BigDecimal.valueOf(dt / 1000.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        Tracker.track("fileUploadResult",
                "type", type,
                "result", "ok",
                "duration", String.valueOf(seconds),
                "averageVelocity", velocity + "kb/s",
                "fileType", FileUtils.getFileType(filePath),
                "size", FileUtils.getFileSize(filePath),
                "from", "unknown");
    }

    public static void uploadFail(String type, String error, long start, String filePath) {
        LogUtils.e("JTOSSTracker", "uploadFail, type=" + type + ", filePath=" + filePath + ", error=" + error);

        long dt = SystemClock.elapsedRealtime() - start;
        // The error text is sent as-is next to the same duration and speed figures as a successful
        // upload.
        int velocity = dt > 0 ? (int) new BigDecimal(1000f * FileUtils.getActualFileSize(filePath) / dt).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue() : 0;
        double seconds = BigDecimal.valueOf(dt / 1000.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        Tracker.track("fileUploadResult",
                "type", type,
                "result", "fail",
                "error", error,
                "duration", String.valueOf(seconds),
                "averageVelocity", velocity + "kb/s",
                "fileType", FileUtils.getFileType(filePath),
                "size", FileUtils.getFileSize(filePath),
                "from", "unknown");
    }

}
