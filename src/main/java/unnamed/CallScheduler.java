package unnamed;

import com.zenrimex.cyvabex.call.bean.JTCall;

/**
 * Runs a call's tasks (CallTask) on the main thread, where the call's state and its timers live.
 */
public final class CallScheduler {

    private CallScheduler() {
    }

    public static void schedule(JTCall call, Runnable task) {
        MainHandler.handler.post(task);
    }
}
