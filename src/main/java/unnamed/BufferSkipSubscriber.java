/*
 * Groups upstream items into buffers that can overlap or leave gaps, for a reactive Observer. A
 * collection from bufferSupplier opens every skip items, each item is added to every open buffer,
 * and a buffer is sent downstream and dropped once it holds bufferSize items. Open buffers wait in
 * a FIFO deque: on completion the partial ones are flushed in opening order, and on error they are
 * discarded. Disposal is forwarded to the upstream set in onSubscribe.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BufferSkipSubscriber extends AtomicBoolean implements Observer, Disposable {
    public final ArrayDeque buffers;
    public final Callable bufferSupplier;
    public final int bufferSize;
    public final Observer downstream;
    public long index;
    public final int skip;
    public Disposable upstream;

    public BufferSkipSubscriber(final Observer downstream, final int bufferSize, final int skip, final Callable bufferSupplier) {
        this.downstream = downstream;
        this.bufferSize = bufferSize;
        this.skip = skip;
        this.bufferSupplier = bufferSupplier;
        this.buffers = new ArrayDeque<>();
    }

    @Override
    public final void dispose() {
        this.upstream.dispose();
    }

    @Override
    public final boolean isDisposed() {
        return this.upstream.isDisposed();
    }

    @Override
    public final void onComplete() {
        while (!this.buffers.isEmpty()) {
            this.downstream.onNext(this.buffers.poll());
        }
        this.downstream.onComplete();
    }

    @Override
    public final void onError(final Throwable t) {
        this.buffers.clear();
        this.downstream.onError(t);
    }

    @Override
    public final void onNext(final Object t) {
        final long index = this.index;
        this.index = 1L + index;
        final Observer downstream = this.downstream;
        final ArrayDeque buffers = this.buffers;
        // A new buffer starts every "skip" items
        if (index % this.skip == 0L) {
            // With bufferSize 3 and skip 2, buffers open at items 0, 2 and 4, item 2 joins the
            // first and second buffers, and the first is emitted full after items 0, 1 and 2. A
            // skip larger than bufferSize leaves some items in no buffer.
            try {
                final Object call = this.bufferSupplier.call();
                io.reactivex.internal.functions.ObjectHelper.requireNonNull(call, "The bufferSupplier returned a null collection. Null values are generally not allowed in 2.x operators and sources.");
                buffers.offer((Collection)call);
            }
            catch (Throwable t2) {
                buffers.clear();
                this.upstream.dispose();
                downstream.onError(t2);
                return;
            }
        }
        final Iterator iterator = buffers.iterator();
        while (iterator.hasNext()) {
            final Collection collection = (Collection)iterator.next();
            collection.add(t);
            if (this.bufferSize <= collection.size()) {
                // Removing through the iterator keeps the deque valid while the loop goes on.
                iterator.remove();
                downstream.onNext(collection);
            }
        }
    }

    @Override
    public final void onSubscribe(final Disposable upstream) {
        // validate accepts only the first upstream and disposes any later one, so downstream
        // receives onSubscribe once.
        if (DisposableHelper.validate(this.upstream, upstream)) {
            this.upstream = upstream;
            this.downstream.onSubscribe(this);
        }
    }
}
