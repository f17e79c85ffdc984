package unnamed;

import android.app.Activity;
import android.media.MediaActionSound;

/** The camera screen's shutter feedback: the system's shutter click when a photo is taken. */
public final class ShutterFeedback {
    private static MediaActionSound sound;

    private ShutterFeedback() {
    }

    public static synchronized void play(Activity activity) {
        if (sound == null) {
            sound = new MediaActionSound();
            sound.load(MediaActionSound.SHUTTER_CLICK);
        }
        sound.play(MediaActionSound.SHUTTER_CLICK);
    }
}
