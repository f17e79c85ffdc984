/*
 * Holds a kind, a receiver and an argument, but run has only a default branch. Every call
 * therefore throws IllegalStateException with a message naming the kind, and receiver and argument
 * are never read.
 */
package unnamed;

import android.opengl.EGLDisplay;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class DeferredTask implements ThrowingRunnable {
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public DeferredTask(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void run() throws TimestampedException {
        int kind = this.kind;
        Object argument = this.argument;
        Object receiver = this.receiver;
        switch (kind) {
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
