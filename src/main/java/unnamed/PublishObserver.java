/*
 * Relays one upstream source into a PublishSubject and, after each event, asks the subject to
 * replay to every registered PublishInner. The class itself holds the upstream Disposable.
 * observers holds a copy-on-write array that moves to TERMINATED on completion, error or dispose.
 * Once done is set, any later onNext or onComplete does nothing and a later onError goes to
 * RxPlugins.
 */
package unnamed;


import io.reactivex.disposables.Disposable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class PublishObserver extends AtomicReference implements Observer, Disposable {
    /**
     * EMPTY and TERMINATED are both zero-length and are told apart only by identity, which
     * isDisposed relies on.
     */
    public static final PublishInner[] EMPTY = new PublishInner[0];
    public static final PublishInner[] TERMINATED = new PublishInner[0];
    public boolean done;
    public final PublishSubject downstream;
    public final AtomicReference observers;
    public final AtomicBoolean connected;

    public PublishObserver(PublishSubject publishSubject) {
        this.downstream = publishSubject;
        this.observers = new AtomicReference<>(PublishObserver.EMPTY);
        this.connected = new AtomicBoolean();
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // setOnce accepts only the first upstream; a second onSubscribe skips the replay.
        if (DisposableHelper.setOnce(this, disposable)) {
            PublishInner[] arr = (PublishInner[])this.observers.get();
            int i = 0;
            int i2 = arr.length;
            while (i < i2) {
                this.downstream.replay(arr[i]);
                ++i;
            }
        }
    }

    @Override
    public final void onNext(Object obj) {
        if (!done) {
            PublishSubject publishSubject = this.downstream;
            // The value reaches the subject before any replay, so every inner is replayed after it
            // has been recorded.
            publishSubject.next(obj);
            PublishInner[] arr = (PublishInner[])this.observers.get();
            int i = 0;
            int i3 = arr.length;
            while (i < i3) {
                publishSubject.replay(arr[i]);
                ++i;
            }
        }
    }

    /**
     * Removes one inner without locking by copying the array minus the matching entry and swapping
     * the copy in with compareAndSet. An empty array, including TERMINATED, or an inner that is
     * not present ends the call with no change. Example: removing index 1 of a three-entry array
     * copies index 0, then copies index 2 into index 1.
     */
    public final void remove(PublishInner publishInner) {
        while (true) {
            AtomicReference atomicReference = this.observers;
            PublishInner[] current = (PublishInner[])atomicReference.get();
            int length = current.length;
            if (length == 0) {
                return;
            }
            int index = 0;
            while (true) {
                if (index >= length) {
                    index = -1;
                    break;
                }
                if (current[index].equals(publishInner)) {
                    break;
                }
                index++;
            }
            if (index < 0) {
                return;
            }
            PublishInner[] updated;
            if (length == 1) {
                updated = PublishObserver.EMPTY;
            } else {
                updated = new PublishInner[length - 1];
                System.arraycopy(current, 0, updated, 0, index);
                System.arraycopy(current, index + 1, updated, index, length - index - 1);
            }
            // Retry from scratch if the array was replaced in the meantime
            do {
                boolean result = atomicReference.compareAndSet(current, updated);
                if (result) {
                    return;
                }
            } while (atomicReference.get() == current);
        }
    }

    @Override
    public final void dispose() {
        AtomicReference atomicReference = this.observers;
        PublishInner[] arr = PublishObserver.TERMINATED;
        // TERMINATED is set before the upstream is disposed, so isDisposed already reports true by
        // then.
        atomicReference.set(arr);
        DisposableHelper.dispose(this);
    }

    @Override
    public final boolean isDisposed() {
        return this.observers.get() == PublishObserver.TERMINATED;
    }

    @Override
    public final void onComplete() {
        if (!done) {
            done = true;
            PublishSubject publishSubject = this.downstream;
            publishSubject.complete();
            // getAndSet takes the final array and makes later removals no-ops in one step, so each
            // inner registered at that moment gets a last replay.
            PublishInner[] arr1 = (PublishInner[])this.observers.getAndSet(PublishObserver.TERMINATED);
            int i = 0;
            int i3 = arr1.length;
            while (i < i3) {
                publishSubject.replay(arr1[i]);
                ++i;
            }
        }
    }

    @Override
    public final void onError(Throwable th) {
        if (!this.done) {
            this.done = true;
            PublishSubject publishSubject = this.downstream;
            publishSubject.error(th);
            PublishInner[] arr1 = (PublishInner[])this.observers.getAndSet(PublishObserver.TERMINATED);
            int i = 0;
            int i3 = arr1.length;
            while (i < i3) {
                publishSubject.replay(arr1[i]);
                ++i;
            }
        } else {
            RxPlugins.reportError(th);
        }
    }
}
