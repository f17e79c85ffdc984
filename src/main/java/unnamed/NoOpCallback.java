/*
 * Provides a Glide lifecycle listener whose start, stop and destroy callbacks all do nothing.
 */
package unnamed;

public final class NoOpCallback implements com.bumptech.glide.manager.LifecycleListener {
    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onDestroy() {
    }
}
