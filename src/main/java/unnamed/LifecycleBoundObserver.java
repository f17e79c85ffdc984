/*
 * Ties a value observer to a lifecycle host. The observer counts as active only while the host's
 * tracked state is at least STARTED. It is removed from the observable as soon as an event finds
 * the host DESTROYED. detach unregisters it from the host's lifecycle, and isAttachedTo matches by
 * identity against the stored host.
 */
package unnamed;

public final class LifecycleBoundObserver extends ObserverEntry implements RollbackAction {
	public final ObservableValue observable;
	public final LifecycleHost owner;

	public LifecycleBoundObserver(ObservableValue observable, LifecycleHost host, ValueObserver observer) {
		super(observable, observer);
		this.observable = observable;
		this.owner = host;
	}

	@Override
	public final void detach() {
		this.owner.getLifecycle().removeObserver(this);
	}

	@Override
	public final boolean isAttachedTo(LifecycleHost host) {
		return this.owner == host;
	}

	@Override
	public final boolean shouldBeActive() {
		// The lifecycle is cast to LifecycleTracker so its state field can be read directly; a
		// host returning any other Lifecycle type fails here with ClassCastException.
		return ((LifecycleTracker) this.owner.getLifecycle()).state.isAtLeast(LifecycleState.STARTED);
	}

	@Override
	public final void onStateChanged(LifecycleHost host, LifecycleEvent event) {
		LifecycleHost lifecycleOwner = this.owner;
		LifecycleState lifecycleState = ((LifecycleTracker) lifecycleOwner.getLifecycle()).state;
		// On DESTROYED the observer is removed from the observable instead of being updated, so no
		// later value reaches it.
		if (lifecycleState == LifecycleState.DESTROYED) {
			this.observable.removeObserver(this.observer);
			return;
		}
		// Repeat until the state no longer changes while being dispatched.
		LifecycleState previousState = null;
		// Example: if activeStateChanged moves the host from STARTED to RESUMED, the fresh read
		// differs from the previous one and the loop runs again; it stops once two reads match.
		while (previousState != lifecycleState) {
			activeStateChanged(shouldBeActive());
			previousState = lifecycleState;
			lifecycleState = ((LifecycleTracker) lifecycleOwner.getLifecycle()).state;
		}
	}
}
