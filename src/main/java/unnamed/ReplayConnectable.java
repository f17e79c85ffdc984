/*
 * Shares one ReplayConnection, built around the supplier's ReplayStore, among callers of connect.
 * Observers subscribe through source. connect reuses or installs the live connection held in
 * current. The caller that first marks it connected subscribes it to observerManager, after the
 * consumer has seen it. resetIf clears current so that the next connect builds a fresh connection.
 */
package unnamed;



import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.Observable;

public final class ReplayConnectable extends ConnectableStream implements ResettableConnection {
    public static final ItemPredicate DEFAULT_PREDICATE;
    public final ObserverSource source;
    public final Observable observerManager;
    public final AtomicReference current;
    public final BufferFactory supplier;

    static {
        DEFAULT_PREDICATE = new ItemPredicate();
    }

    public ReplayConnectable(ObserverSource observableSource0, Observable observer2, AtomicReference atomicReference0, BufferFactory callable0) {
        this.source = observableSource0;
        this.observerManager = observer2;
        this.current = atomicReference0;
        this.supplier = callable0;
    }

    @Override
    public final void subscribeActual(Observer observer0) {
        this.source.subscribe(observer0);
    }

    @Override
    public final void connect(Consumer2 consumer20) {
        ReplayConnection connection;
        retry:
        while (true) {
            AtomicReference atomicReference0 = this.current;
            connection = (ReplayConnection) atomicReference0.get();
            // A live connection is reused; a missing or disposed one is replaced.
            if (connection != null && !connection.isDisposed()) {
                break;
            }
            ReplayStore store = this.supplier.call();
            ReplayConnection fresh = new ReplayConnection(store);
            // A failed compare-and-set is retried while current still holds the old value. If
            // another thread installed a different connection, the outer loop reads it again and
            // may reuse it.
            do {
                if (atomicReference0.compareAndSet(connection, fresh)) {
                    connection = fresh;
                    break retry;
                }
            } while (atomicReference0.get() == connection);
        }
        AtomicBoolean connected = connection.connected;
        // Only the caller that flips connected from false to true subscribes the connection below;
        // later callers just receive it.
        boolean z = !connected.get() && connected.compareAndSet(false, true);
        try {
            consumer20.accept(connection);
        } catch (Throwable throwable0) {
            if (z) {
                // If the consumer throws, the flag is restored so that a later connect can try
                // again.
                connected.compareAndSet(true, false);
            }
            ExceptionUtil.throwIfFatal(throwable0);
            throw Exceptions.propagate(throwable0);
        }
        if (z) {
            this.observerManager.subscribe(connection);
        }
    }

    @Override
    public final void resetIf(Disposable disposable0) {
        ReplayConnection connection = (ReplayConnection) disposable0;
        AtomicReference atomicReference0;
        // Clears current only while it still holds this connection; a newer connection installed
        // meanwhile is left alone.
        do {
            atomicReference0 = this.current;
        } while (!atomicReference0.compareAndSet(connection, null) && atomicReference0.get() == connection);
    }
}
