/*
 * Failure outcome carrying a throwable and flag, plus an atomically updatable int.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class CompletedWithException extends FailedOutcome {
    /**
     * The updater binds to the field by its exact name, so renaming that field fails at class
     * load.
     */
    public static final AtomicIntegerFieldUpdater resumedUpdater = AtomicIntegerFieldUpdater.newUpdater(CompletedWithException.class, "_resumed$volatile");
    private volatile int _resumed$volatile;

    public CompletedWithException(Throwable th, boolean z) {
        super(th, z);
    }
}
