/*
 * Lets many observers share one PublishSubject held in an AtomicReference: the first subscriber
 * builds the connection from the supplier, and later subscribers reuse it. Each observer is
 * wrapped in a PublishInner, added to the connection's copy-on-write observer array and then
 * subscribed to the subject. Compare-and-set loops take the place of locks.
 */
package unnamed;


import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import java.util.concurrent.atomic.AtomicReference;

public final class PublishOnSubscribe implements ObservableSource {
    public final AtomicReference current;
    public final SubjectSupplier supplier;

    public PublishOnSubscribe(AtomicReference current, SubjectSupplier supplier) {
        this.current = current;
        this.supplier = supplier;
    }

    @Override
    public final void subscribe(Observer observer) {
        subscribeActual(observer);
    }

    public final void subscribeActual(Observer observer) {
        PublishObserverBase connection;
        // create the shared connection once, retrying if another thread raced us
        create: while (true) {
            connection = (PublishObserverBase) this.current.get();
            if (connection != null) {
                break;
            }
            // Several threads may each build a subject here. Only the one whose compareAndSet
            // succeeds is kept, and the losers return to the outer loop and adopt the winner's
            // connection.
            PublishSubject subject = supplier.call();
            connection = new PublishObserverBase(subject);
            AtomicReference current = this.current;
            do {
                if (current.compareAndSet(null, connection)) {
                    break create;
                }
            } while (current.get() == null);
        }
        PublishInner inner = new PublishInner(connection, observer);
        // onSubscribe runs before the observer is added, so the observer can cancel at once; the
        // cancelled check below catches that case.
        observer.onSubscribe(inner);
        AtomicReference observers = connection.observers;
        // append the inner observer unless the connection has terminated
        add: while (true) {
            PublishInner[] existing = (PublishInner[]) observers.get();
            // A terminated connection takes no new entries. The observer is then neither added nor
            // removed, but it is still subscribed to the subject.
            if (existing == PublishObserverBase.TERMINATED) {
                break;
            }
            int length = existing.length;
            // Copy-on-write: with two observers a three-slot array is built. It is swapped in only
            // if the array is still the one that was read; otherwise the loop reads again.
            PublishInner[] updated = new PublishInner[length + 1];
            System.arraycopy(existing, 0, updated, 0, length);
            updated[length] = inner;
            do {
                if (observers.compareAndSet(existing, updated)) {
                    break add;
                }
            } while (observers.get() == existing);
        }
        // An observer that cancelled during onSubscribe is taken back out and is never subscribed
        // to the subject.
        if (inner.cancelled) {
            connection.remove(inner);
            return;
        }
        connection.subject.subscribe(inner);
    }
}
