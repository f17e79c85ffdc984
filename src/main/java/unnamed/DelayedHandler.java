package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.zenrimex.cyvabex.doodle.DoodleLayout;

/**
 * The doodle layout's second main-thread handler (DoodleLayout.delayedHandler): it names the
 * playback start message that DoodleLayout.playJSON hands to the playback handler, and holds the
 * layout as owner while it is attached.
 */
public class DelayedHandler extends Handler {

    public DoodleLayout owner;

    public DelayedHandler() {
        super(Looper.getMainLooper());
    }
}
