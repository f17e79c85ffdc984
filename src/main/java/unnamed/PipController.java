package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * A call screen's picture-in-picture: inPip is set while the activity shows in the small window,
 * and close() brings it back to full screen before another page opens over it.
 */
public final class PipController {
    public final Activity activity;
    public boolean inPip;

    public PipController(Activity activity) {
        this.activity = activity;
    }

    /** Leaves picture-in-picture when the activity is in it: its task comes back to the front. */
    public void close() {
        if (!inPip) {
            return;
        }
        inPip = false;
        activity.startActivity(new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
    }
}
