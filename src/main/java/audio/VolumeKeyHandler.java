package audio;

import com.zenrimex.cyvabex.audio.JTRingManager;
import com.zenrimex.cyvabex.session.JTSession;

/**
 * The volume keys on a session's screen while that session rings: a press silences its ring (the
 * call itself goes on ringing on the screen), as SessionActivity.onKeyDown hands it on.
 */
public final class VolumeKeyHandler {
    private static final VolumeKeyHandler INSTANCE = new VolumeKeyHandler();

    private VolumeKeyHandler() {
    }

    public static VolumeKeyHandler getInstance() {
        return INSTANCE;
    }

    public void handleVolumeKey(JTSession session) {
        JTRingManager.getInstance().ringSessionStop(session);
    }
}
