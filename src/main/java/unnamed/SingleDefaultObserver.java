/*
 * Reduces a stream to one result. The first onNext delivers success and disposes upstream. If the
 * stream completes without items, defaultValue is delivered, or NoSuchElementException when
 * defaultValue is null. The done flag guarantees a single terminal call, and errors arriving after
 * it are routed to RxPlugins.reportError.
 */
package unnamed;


import io.reactivex.disposables.Disposable;
import java.util.NoSuchElementException;

public final class SingleDefaultObserver implements StreamObserver, Disposable {

	public final ResultListener downstream;
	public final Object defaultValue;
	public Disposable upstream;
	public long count;
	public boolean done;

	public SingleDefaultObserver(final ResultListener downstream, final Object defaultValue) {
		this.downstream = downstream;
		this.defaultValue = defaultValue;
	}

	@Override
	public final void onSubscribe(final Disposable d) {
		// validate rejects a second subscription while upstream is already set, so only the first
		// Disposable is kept.
		if (!DisposableChecks.validate(this.upstream, d)) {
			return;
		}
		this.upstream = d;
		this.downstream.onSubscribe(this);
	}

	@Override
	public final void onNext(final Object t) {
		if (done) {
			return;
		}
		final long c = count;
		// count starts at 0, so the first item always ends the stream.
		if (c == 0L) {
			done = true;
			// Upstream is disposed before success is delivered, so no further items arrive after
			// the result.
			upstream.dispose();
			downstream.onSuccess(t);
		} else {
			count = c + 1;
		}
	}

	@Override
	public final void dispose() {
		upstream.dispose();
	}

	@Override
	public final boolean isDisposed() {
		return upstream.isDisposed();
	}

	@Override
	public final void onError(final Throwable t) {
		if (done) {
			RxPlugins.reportError(t);
		} else {
			done = true;
			downstream.onError(t);
		}
	}

	@Override
	public final void onComplete() {
		if (done) {
			return;
		}
		done = true;
		final Object v = defaultValue;
		if (v != null) {
			downstream.onSuccess(v);
		} else {
			downstream.onError(new NoSuchElementException());
		}
	}
}
