/*
 * Tracks the default display's vsync for frame timing. start() registers for display changes and
 * frame callbacks and stores the frame period derived from the refresh rate. doFrame samples the
 * latest vsync time. stop() undoes both and resets the two shared base-class fields to the unset
 * value.
 */
package unnamed;

import android.hardware.display.DisplayManager;
import android.view.Choreographer;
import android.view.Display;

public final class DisplayVsyncHelper extends VsyncHelperBase implements Choreographer.FrameCallback {
    public DisplayVsyncHelper(Choreographer choreographer, DisplayManager displayManager) {
        super(choreographer, displayManager);
    }

    @Override
    public final void start() {
        this.displayManager.registerDisplayListener(this, ClassInitializer.createHandler(null));
        // Removing before posting keeps a single pending callback even if start() runs twice.
        this.choreographer.removeFrameCallback(this);
        this.choreographer.postFrameCallback(this);
        long vsyncDurationNs = -9223372036854775807L;
        Display defaultDisplay = this.displayManager.getDisplay(0);
        if (defaultDisplay != null) {
            double refreshRate = defaultDisplay.getRefreshRate();
            // For example, 60 Hz gives 1e9 / 60 = 16,666,666 ns; with no display the period keeps
            // the unset value.
            vsyncDurationNs = (long) (1.0E9d / refreshRate);
        } else {
            Log2.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate");
        }
        this.vsyncDurationNs = vsyncDurationNs;
    }

    @Override
    public final void stop() {
        this.displayManager.unregisterDisplayListener(this);
        this.choreographer.removeFrameCallback(this);
        this.vsyncTimeNs = -9223372036854775807L;
        this.vsyncDurationNs = -9223372036854775807L;
    }

    @Override // android.view.Choreographer.FrameCallback
    public final void doFrame(long vsyncTimeNs) {
        this.vsyncTimeNs = vsyncTimeNs;
        this.choreographer.removeFrameCallback(this);
        // Reposting with a 500 ms delay samples vsync about twice a second instead of on every
        // frame.
        this.choreographer.postFrameCallbackDelayed(this, 500L);
    }

    @Override // android.hardware.display.DisplayManager.DisplayListener
    public final void onDisplayChanged(int displayId) {
        // Only display 0, the default display, triggers a fresh callback and a new period.
        if (displayId == 0) {
            long vsyncDurationNs = -9223372036854775807L;
            this.choreographer.removeFrameCallback(this);
            this.choreographer.postFrameCallback(this);
            Display defaultDisplay = this.displayManager.getDisplay(0);
            if (defaultDisplay != null) {
                double refreshRate = defaultDisplay.getRefreshRate();
                vsyncDurationNs = (long) (1.0E9d / refreshRate);
            } else {
                Log2.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate");
            }
            this.vsyncDurationNs = vsyncDurationNs;
        }
    }
}
