/*
 * Handles a failed HTTP download by logging the URL and error message, then sending a
 * fileDownloadResult tracking event marked fail with the elapsed time, file size, average speed
 * and file type.
 */
package unnamed;

import android.os.SystemClock;

import com.zenrimex.cyvabex.events.Tracker;
import com.zenrimex.cyvabex.utils.FileUtils;

import java.math.BigDecimal;

import kotlin.jvm.functions.Function1;

public final class DownloadFailureHandler implements Function1 {
    /**
     * Must be a SystemClock.elapsedRealtime reading taken at the download's start, since invoke
     * subtracts it from that clock.
     */
    public final long startTimeMillis;
    public final String url;
    public final String filePath;

    public DownloadFailureHandler(long startTimeMillis, String url, String filePath) {
        this.url = url;
        this.startTimeMillis = startTimeMillis;
        this.filePath = filePath;
    }

    @Override
    public final Object invoke(Object exception) {
        String message = ((Throwable) exception).getMessage();
        String string = "downloadFail, type=http, url=" + url + ", error=" + message;
        Logger.log(android.util.Log.INFO, "", string);
        long durationMs = SystemClock.elapsedRealtime() - this.startTimeMillis;
        String filePath = this.filePath;
        // Average speed is the actual file size times 1000 over the elapsed milliseconds, rounded
        // half up; 5000 over 2000 ms gives 2500, and a zero or negative duration gives 0.
        BigDecimal bigDecimal = new BigDecimal(durationMs > 0 ? FileUtils.getActualFileSize(filePath) * 1000.0f / durationMs : 0);
        int speed = (int) bigDecimal.setScale(0, 4).doubleValue();
        double durationSeconds = durationMs / 1000.0;
        BigDecimal durationBigDecimal = BigDecimal.valueOf(durationSeconds);
        // Duration in seconds is rounded half up to one decimal, so 1250 ms becomes 1.3.
        durationBigDecimal = durationBigDecimal.setScale(1, 4);
        double valueDuration = durationBigDecimal.doubleValue();
        String valueSize = "size";
        String valueFileSize = FileUtils.getFileSize(filePath);
        String valueType = "";
        String velocity = CollectionUtil.concat(speed, valueType);
        String valueFileType = FileUtils.getFileType(filePath);
        String valueFrom = "unknown";
        Tracker.track("fileDownloadResult", new String[]{"type", "http", "result", "fail", "error", message, "duration", String.valueOf(valueDuration), valueSize, valueFileSize, "averageVelocity", velocity, "fileType", valueFileType, "from", valueFrom});
        return kotlin.Unit.INSTANCE;
    }
}
