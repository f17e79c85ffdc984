/*
 * Runs a handed-in action on the next draw of the host window's decor view, acting both as an
 * Executor and as an OnDrawListener. registerDrawListener attaches the listener once. execute
 * stores the action and forces a redraw, or posts to the next animation frame when no listener is
 * attached. After onDraw runs the action, it schedules run, which detaches the listener, only if
 * the host's serial queue reports running. With no action waiting, it does so once the deadline
 * has passed.
 */
package unnamed;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.Executor;

public final class DrawSyncExecutor implements ViewTreeObserver.OnDrawListener, Runnable, Executor {

    public final HostActivity host;
    public final long deadline;
    public boolean drawPending;
    public Runnable pendingAction;

    public DrawSyncExecutor(HostActivity host) {
        this.host = host;
        // Ten seconds of uptime from construction; uptimeMillis does not advance during deep
        // sleep.
        this.deadline = SystemClock.uptimeMillis() + 10000L;
    }

    public void registerDrawListener(View view) {
        if (!drawPending) {
            drawPending = true;
            view.getViewTreeObserver().addOnDrawListener(this);
        }
    }

    @Override
    public void execute(Runnable action) {
        // Only one action is held, so a later call made before the next draw replaces it.
        pendingAction = action;
        View view = host.getWindow().getDecorView();
        if (drawPending) {
            // invalidate must be called on the main thread, so other threads use postInvalidate.
            if (EqualityUtils.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                view.invalidate();
            } else {
                view.postInvalidate();
            }
        } else {
            DelayedRunnable delayed = new DelayedRunnable(this, 27);
            view.postOnAnimation(delayed);
        }
    }

    @Override
    public void onDraw() {
        Runnable action = pendingAction;
        if (action != null) {
            action.run();
            pendingAction = null;
            SerialExecutorQueue queue = (SerialExecutorQueue) host.serialExecutorQueue.getValue();
            boolean running;
            synchronized (queue.lock) {
                running = queue.running;
            }
            if (running) {
                drawPending = false;
                // A draw listener cannot be removed while draw listeners are being dispatched, so
                // removal is posted to run afterwards. drawPending is cleared so that a later
                // registerDrawListener attaches again.
                host.getWindow().getDecorView().post(this);
            }
        } else if (SystemClock.uptimeMillis() > deadline) {
            // Stop waiting for draws once the deadline has passed
            drawPending = false;
            host.getWindow().getDecorView().post(this);
        }
    }

    @Override
    public void run() {
        host.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
    }
}
