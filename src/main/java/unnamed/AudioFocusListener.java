/*
 * Receives AudioManager focus changes for several listeners in one class, chosen by the id given
 * at construction. No branch uses the focus change value; id 0 and ids other than 1 only read a
 * shared handler or a view's shared value.
 */
package unnamed;

import android.media.AudioManager;

import com.zenrimex.cyvabex.view.TextureVideoView;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final int id;

    public AudioFocusListener(int id) {
        this.id = id;
    }

    private final void handleFocusChange(int focusChange) {
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        switch (this.id) {
            case 0: {
                FocusHandler handler = FocusHandler.INSTANCE;
                return;
            }
            case 1:
                break;
            default: {
                int val = TextureVideoView.sharedState;
                break;
            }
        }
    }
}
