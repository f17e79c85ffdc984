/*
 * Records, per user id, when a user query last happened and reports whether that was less than a
 * minute ago. Times come from the elapsed-realtime clock, not from wall-clock time.
 */
package com.zenrimex.cyvabex;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 控制用户信息查看
 */
public abstract class FastAccessController {
    public static final long USER_QUERY_PERIOD = TimeUnit.MINUTES.toMillis(1);

    public static final Map userQueryMap = new HashMap();

    public static void userQueryHit(String uid) {
        long now = SystemClock.elapsedRealtime();
        userQueryMap.put(uid, now);
    }

    public static boolean isUserQueryInValidPeriod(String uid) {
        Long lastQueryTimestamp = (Long) userQueryMap.get(uid);
        if (lastQueryTimestamp == null) {
            return false;
        }
        long now = SystemClock.elapsedRealtime();
        // A hit at 1000 ms checked at 60999 ms gives 59999 < 60000, so true; checked at 61000 ms
        // it gives false.
        return now - lastQueryTimestamp < USER_QUERY_PERIOD;
    }
}
