/*
 * Shares one OrientationDetector among listeners keyed by RotationSource, enabling it when the
 * first listener is added and disabling it once none remain. Map changes happen under lock, and
 * lastOrientation holds the latest known orientation, with -1 meaning none.
 */
package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;

public final class OrientationManager {
    public final OrientationDetector orientationDetector;
    public final LinkedHashMap listeners;
    public final Object lock;
    public volatile int lastOrientation;

    public OrientationManager(Context context) {
        context.getClass();
        this.lock = new Object();
        this.listeners = new LinkedHashMap();
        lastOrientation = -1;
        orientationDetector = new OrientationDetector(context, this);
    }

    public final void addListener(OrientationListener orientationListener, RotationSource rotationSource) {
        orientationListener.getClass();
        rotationSource.getClass();

        synchronized (lock) {
            // When the device cannot report orientation, the listener is not registered and no
            // error is raised.
            if (!orientationDetector.canDetectOrientation()) return;

            RotationDispatcher rotationDispatcher = new RotationDispatcher(rotationSource, orientationListener);
            this.listeners.put(rotationSource, rotationDispatcher);
            // A new listener gets the last known orientation at once instead of waiting for the
            // next change.
            if (lastOrientation != -1) rotationDispatcher.notifyRotation(lastOrientation);
            if (this.listeners.size() == 1) orientationDetector.enable();
        }
    }

    public final void removeListener(RotationSource rotationSource) {
        rotationSource.getClass();
        synchronized (lock) {
            RotationDispatcher rotationDispatcher = ((RotationDispatcher) this.listeners.get(rotationSource));
            if (rotationDispatcher != null) {
                rotationDispatcher.enabled.set(false);
                this.listeners.remove(rotationSource);
            }

            if (this.listeners.isEmpty()) {
                orientationDetector.disable();
                // Reset so that a listener added later never receives an orientation from before
                // the detector was turned off.
                this.lastOrientation = -1;
            }
        }
    }
}
