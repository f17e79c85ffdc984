/*
 * Exposes an ExecutableFuture and registers TaskCallback listeners, optionally on a given
 * Executor.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface TaskListenable {
    ExecutableFuture getTask();

    void addListener(TaskCallback listener);

    void addListenerOn(Executor executor, TaskCallback listener);
}
