/*
 * Hands rotation values to an Executor while enabled, which starts true: notifyRotation wraps each
 * value in a TaskRunnable and submits it. A rejected submission, such as after the executor shuts
 * down, is logged instead of thrown. The flag is an AtomicBoolean, so threads can read and set it
 * without locking.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RotationDispatcher {
    public final AtomicBoolean enabled;
    public final Executor executor;
    public final RotationSource provider;

    public RotationDispatcher(RotationSource provider, Executor executor) {
        Objects.requireNonNull(provider);
        this.provider = provider;
        Objects.requireNonNull(executor);
        this.executor = executor;
        this.enabled = new AtomicBoolean(true);
    }

    public void notifyRotation(int i) {
        if (this.enabled.get()) {
            try {
                this.executor.execute(new TaskRunnable(this, i, 16));
            } catch (RejectedExecutionException unused) {
                SysLog.warn("RotationProvider", "Failed to execute the command. Maybe the executor has been shutdown.");
            }
        }
    }
}
