/*
 * Holds a listener together with an executor; getClass() rejects null for either at construction.
 */
package unnamed;

public final class ListenerPair {
    public final Listener listener;
    public final TaskExecutor executor;

    public ListenerPair(TaskExecutor executor, Listener listener) {
        listener.getClass();
        executor.getClass();
        this.listener = listener;
        this.executor = executor;
    }
}
