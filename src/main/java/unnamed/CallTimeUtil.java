package unnamed;

import android.os.SystemClock;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;

public abstract class CallTimeUtil {
    /**
     * Returns whole seconds since startTime, rounded up. startTime must come from
     * SystemClock.elapsedRealtime(). For example, 1500 ms elapsed gives 1.5 s, which becomes "2".
     */
    public static String formatConfDuration(ConfInfo confInfo) {
        double time = 0;
        // A startTime of zero or below means the conference has not started, and the method
        // returns "0".
        if (confInfo.startTime > 0) {
            time = (SystemClock.elapsedRealtime() - confInfo.startTime)/1000d;
            time = Math.ceil(time);
        }
        return String.valueOf((int)time);
    }

    /**
     * The code is logged only when isSelf is false. When isSelf is true the event records plain
     * success.
     */
    public static void reportInviteResult(int code, boolean isSelf) {
        if (isSelf) {
            Analytics.logEvent("confInviteResult", "result", "ok");
        } else {
            Analytics.logEvent("confInviteResult", "result", "fail", "error", String.valueOf(code));
        }
    }

    // Runs the block in the caller's frame; returns its unwrapped result, or the suspended marker
    // when the block suspended or the coroutine still waits for its children.
    public static final Object runCoroutine(Cancellable parent, boolean isUninterceptedContext, Cancellable idRef, BinaryCallback block) {
        try {
            Object result;
            try {
                if (false) {
                    throw (SuspendAbort) null;
                }
                if (!(block instanceof SuspendLambdaBase)) {
                    result = CoroutineSupport.invokeWrapped(block, idRef, parent);
                } else {
                    ArityCheck.ensureArity(2, block);
                    result = block.invoke(idRef, parent);
                }
            } catch (SuspendAbort e) {
                Throwable cause;
                // The parent is marked failed with the original cause, and then that cause is
                // rethrown unwrapped.
                parent.markFailed(new FailedResult(cause = e.cause, false));
                throw cause;
            } catch (Throwable th) {
                // Any other throwable becomes a FailedResult, so tryComplete handles it like a
                // normal result.
                result = new FailedResult(th, false);
            }
            CoroutineState suspended = CoroutineState.COROUTINE_SUSPENDED;
            if (result != suspended) {
                Object state = parent.tryComplete(result);
                // If children are still pending, the parent cannot finish yet, so the suspended
                // marker is returned.
                if (state != Outcomes.waitingChildren) {
                    parent.onUndispatchedComplete();
                    if (state instanceof FailedResult) {
                        if (!isUninterceptedContext) {
                            Throwable cause = ((FailedResult) state).cause;
                            // Cancellation raised by the parent itself yields the block's own
                            // result or failure instead of the cancellation.
                            if (cause instanceof ChildCancelled && ((ChildCancelled) cause).owner == parent) {
                                if (result instanceof FailedResult) {
                                    throw ((FailedResult) result).cause;
                                }
                                return result;
                            }
                        }
                        throw ((FailedResult) state).cause;
                    }
                    result = Outcomes.unwrap(state);
                    return result;
                }
            }
            return suspended;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
