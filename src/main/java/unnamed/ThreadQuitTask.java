/*
 * Stops a HandlerThread's looper; kind 0 only asks it to quit, while any other kind also waits up
 * to one second for the thread to end.
 */
package unnamed;

import android.os.HandlerThread;

public final class ThreadQuitTask implements Runnable {

    public final HandlerThread thread;
    public final int kind;

    public ThreadQuitTask(HandlerThread thread, int kind) {
        this.kind = kind;
        this.thread = thread;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                thread.quit();
                break;
            default:
                thread.quit();
                try {
                    thread.join(1000L);
                } catch (InterruptedException interruptedException) {
                    // An interrupt during the wait is rethrown unchecked, since run cannot declare
                    // InterruptedException.
                    throw sneakyThrow(interruptedException);
                }
                break;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the original exception propagates unchanged and the
        // method never returns.
        throw (T) thrown;
    }

}
