package unnamed;

import android.os.SystemClock;

import com.zenrimex.cyvabex.call.bean.JTCall;

/**
 * A task of one call, by kind: 9, the call has gone out (CallMainFragment, after callOut): its dial
 * time is stamped as startTime, which the ring timeout, the status tip and the call report count
 * from, and the ring-timeout check is armed for the 15 s that JTCall.isRingTimeout allows.
 */
public final class CallTask implements Runnable {
    public final JTCall call;
    public final int kind;

    public CallTask(JTCall call, int kind) {
        this.call = call;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 9) {
            throw new IllegalStateException("kind " + kind);
        }
        call.startTime = SystemClock.elapsedRealtime();
        MainHandler.handler.removeCallbacks(call.timeoutCheckTask);
        MainHandler.handler.postDelayed(call.timeoutCheckTask, 15_000L);
    }
}
