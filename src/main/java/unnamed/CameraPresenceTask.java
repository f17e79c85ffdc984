/*
 * Runs one of several actions on a camera presence provider, chosen by the mode fixed at
 * construction. Mode 0 passes each listed camera's internal id to the provider's processing
 * method, while any mode other than 0 or 1 restarts the provider's refresh-with-retries sequence
 * under its lock.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Future;

public final class CameraPresenceTask implements Runnable {

    public final int mode;
    public final CameraPresenceProvider target;

    /**
     * This constructor always sets mode 1.
     */
    public CameraPresenceTask(CameraPresenceProvider target, ConfigFetcher arg) {
        this.mode = 1;
        this.target = target;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        CameraPresenceProvider cameraPresence = this.target;
        switch (mode) {
            case 0:
                for (CameraIdentifier camera : (List<CameraIdentifier>) cameraPresence.cameras) {
                    cameraPresence.processCamera(camera.getInternalId2());
                }
                return;
            case 1:
                {
                    ((Collection) CollectionsKt.toList((Iterable) cameraPresence.cameras)).isEmpty();
                    return;
                }
            default:
                // Holding the provider lock keeps the cancel and the new start together against
                // other code that takes the same lock.
                synchronized (cameraPresence.lock) {
                    Future pendingRefresh = cameraPresence.pendingRefresh;
                    if (pendingRefresh != null) {
                        // Passing false lets a refresh that is already running finish rather than
                        // interrupting it.
                        pendingRefresh.cancel(false);
                    }
                    Logger.debug("CameraPresencePrvdr", "Starting new refresh-with-retries sequence.");
                    cameraPresence.refreshWithRetries(3, cameraPresence.cameras);
                }
                return;
        }
    }

    public CameraPresenceTask(CameraPresenceProvider target, int mode) {
        this.mode = mode;
        this.target = target;
    }
}
