/*
 * Static pass-through wrappers over platform APIs. One sets a job builder's trace tag, and one
 * reads the activity manager's historical process start reasons with a limit argument of 0. Two
 * more construct camera2 output and session configurations. Arguments are passed on unchanged and
 * nothing is checked here.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.job.JobInfo;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.util.Size;

import java.util.List;

public abstract class ApiCompat2 {
    public static void setTraceTag(JobInfo.Builder builder, String traceTag) {
        builder.setTraceTag(traceTag);
    }

    public static List getHistoricalStartReasons(ActivityManager activityManager) {
        return activityManager.getHistoricalProcessStartReasons(0);
    }

    public static OutputConfiguration createOutputConfiguration(int format, Size size) {
        return new OutputConfiguration(format, size);
    }

    public static SessionConfiguration createSessionConfiguration(int sessionType, List outputs) {
        return new SessionConfiguration(sessionType, outputs);
    }
}
