/*
 * Adapts an Iterator into a pollable, disposable source that grants only fusion mode 1. poll hands
 * out elements one at a time and rejects nulls. It marks the source done when the iterator runs
 * out, and clear also marks it done.
 */
package unnamed;

import java.util.Iterator;

public final class IteratorSubscription extends BaseIterator {
  public final hm7 source;
  public final Iterator iterator;
  public boolean done;
  public boolean fused;
  public volatile boolean disposed;
  public boolean started;

  public IteratorSubscription(hm7 source, Iterator iterator) {
    this.source = source;
    this.iterator = iterator;
  }

  @Override
  public final void clear() {
    done = true;
  }

  @Override
  public final void dispose() {
    disposed = true;
  }

  @Override
  public final int requestFusion(int mode) {
    // Grants mode 1 only when it is requested.
    if ((mode & 1) != 0) {
      fused = true;
      return 1;
    }
    return 0;
  }

  @Override
  public final boolean isEmpty() {
    return done;
  }

  @Override
  public final Object poll() {
    if (done) return null;

    // The first poll calls next() without hasNext(), so the iterator must hold at least one
    // element.
    if (started) {
      if (!iterator.hasNext()) {
        done = true;
        return null;
      }
    } else started = true;

    Object e = iterator.next();
    Objects2.requireNonNull(e, "The iterator returned a null value");
    return e;
  }

  @Override
  public final boolean isDisposed() {
    return disposed;
  }
}
