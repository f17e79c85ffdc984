/*
 * Turns a conference's start time into elapsed whole seconds as text, and logs invite outcomes to
 * analytics.
 */
package unnamed;

import android.os.SystemClock;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;

public abstract class CallTimeUtil {
    public static String formatConfDuration(ConfInfo confInfo) {
        double time = 0;
        // startTime is on the elapsedRealtime clock: 1500 ms elapsed gives 1.5, ceil makes it 2,
        // and the result is "2". A startTime of zero or less returns "0".
        if (confInfo.startTime > 0) {
            time = (SystemClock.elapsedRealtime() - confInfo.startTime)/1000d;
            time = Math.ceil(time);
        }
        return String.valueOf((int)time);
    }

    public static void reportInviteResult(int code, boolean isSelf) {
        if (isSelf) {
            Analytics.logEvent("confInviteResult", "result", "ok");
        } else {
            Analytics.logEvent("confInviteResult", "result", "fail", "error", String.valueOf(code));
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
