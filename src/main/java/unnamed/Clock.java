package unnamed;

import com.zenrimex.cyvabex.http.ApiTimestamp;

/** The time, in milliseconds, that due dates and expiry stamps are set and checked against (ApiTimestamp's clock). */
public final class Clock {

    private Clock() {
    }

    public static long now() {
        return ApiTimestamp.INSTANCE.getCurrentTimeMillis();
    }

    public static long currentTimeMillis() {
        return now();
    }
}
