/*
 * Both visibility changes post the same DispatchRunnable2(6) to FeatureFlags.mainHandler, so
 * showing and hiding trigger identical work.
 */
package unnamed;

public final class MainThreadRefreshTask extends VisibilityCallback {
    @Override
    public final void onShown() {
        FeatureFlags.mainHandler.post(new DispatchRunnable2(6));
    }

    @Override
    public final void onHidden() {
        FeatureFlags.mainHandler.post(new DispatchRunnable2(6));
    }
}
