/*
 * Keeps listeners grouped by event class, each mapped to the Executor meant for its callbacks,
 * with add and remove synchronized on the instance. Both methods use tv1.class as the key. Adding
 * creates the inner map on first use, and removing drops that map once it is empty.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class ListenerRegistry implements g1a, vd8 {
  /** A map of event class -> listener of that type -> executor for posting the event to the listener. */
  public final HashMap listenersByType = new HashMap();
  public ArrayDeque pendingEvents = new ArrayDeque<>();
  public final Executor callbackExecutor;

  public ListenerRegistry(Executor executor) {
      this.callbackExecutor = executor;
  }

  public final synchronized void addListener(Executor executor, cq2 listener) {
      // A null executor throws before anything is stored.
      executor.getClass();
      if (!this.listenersByType.containsKey(tv1.class)) {
          this.listenersByType.put(tv1.class, new ConcurrentHashMap());
      }
      ((ConcurrentHashMap) this.listenersByType.get(tv1.class)).put(listener, executor);
  }

  public final synchronized void removeListener(t23 listener) {
      listener.getClass();
      if (this.listenersByType.containsKey(tv1.class)) {
          ConcurrentHashMap eventsToExecutors = (ConcurrentHashMap) this.listenersByType.get(tv1.class);
          eventsToExecutors.remove(listener);
          // Removing the last listener deletes the tv1 entry, so the next add creates a fresh
          // inner map.
          if (eventsToExecutors.isEmpty()) {
              this.listenersByType.remove(tv1.class);
          }
      }
  }
}
