/*
 * A Runnable with two modes chosen by the constructor. Kind 0 runs a delegate while recording the
 * current thread in an AtomicReference held by at2. Kind 1 stores a new status string on rze and
 * notifies its logger on a change or while J is true.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class GuardedRunnable implements Runnable {
	public final int kind;
	public final Object target;
	public final Object payload;

	public GuardedRunnable(at2 screenReaderSourceView, Runnable runnable) {
		this.kind = 0;
		this.target = screenReaderSourceView;
		this.payload = runnable;
	}

	/**
	 * The fragment argument is not stored; only the callback and the payload are kept.
	 */
	public GuardedRunnable(exe fragment, rze callback, com.google.android.gms.cast.internal.zza payload) {
		this.kind = 1;
		this.target = callback;
		this.payload = payload;
	}

	@Override
	public final void run() {
		int kind = this.kind;
		Object payload = this.payload;
		Object target = this.target;

		switch (kind){
			case 0:
				at2 screenReaderSourceView = (at2) target;
				AtomicReference atomicReference = (AtomicReference) screenReaderSourceView.e;
				// getAndSet claims the slot for this thread, and mzb.k receives false if some
				// other thread already held it.
				mzb.k(atomicReference.getAndSet(Thread.currentThread()) == null);
				Runnable delegate = (Runnable) payload;
				try {
					delegate.run();
				} catch (Throwable e) {
					// On failure the slot is still cleared and zzc still runs. Any error from
					// those steps is attached as suppressed, so the original exception is the one
					// rethrown.
					try {
						atomicReference.set(null);
						screenReaderSourceView.zzc();
					} catch (Throwable suppressed) {
						e.addSuppressed(suppressed);
					}
					throw e;
				}
				atomicReference.set(null);
				screenReaderSourceView.zzc();
				break;
			default:
				rze callback = (rze) target;
				String newStatus = ((com.google.android.gms.cast.internal.zza) payload).a;
				boolean hasChanged = !ny0.c(newStatus, callback.H);
				if (hasChanged) {
					callback.H = newStatus;
				}
				rze.T.b("hasChanged=%b, mFirstApplicationStatusUpdate=%b", hasChanged, callback.J);
				hxe logger = callback.D;
				// The logger is notified when the status changed or while J is true. J is then
				// cleared, so later runs notify only on a change unless J is set again.
				if (logger != null && (hasChanged || callback.J)) {
					logger.d();
				}
				callback.J = false;
				break;
		}
	}
}
