/*
 * Abstract base that declares bind, unbind, listener creation, event handling and start hooks, and
 * carries a lock object. The lock is either created fresh for each instance or passed in by the
 * caller, which lets holders share one.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class ListenerHolder implements ItemPredicate {
    public final Object lock;

    public abstract void bind(Listener l);

    public abstract Function1 createListener(Listener l);

    public abstract void unbind();

    public abstract void handleEvent(Event e);

    public abstract void start();

    public ListenerHolder() {
        this.lock = new Object();
    }

    public ListenerHolder(Object lock) {
        this.lock = lock;
    }
}
