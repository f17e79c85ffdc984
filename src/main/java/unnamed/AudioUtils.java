/*
 * Static helpers for the default formatting locale and for audio recording callback registration.
 */
package unnamed;

import android.media.AudioManager;

import java.util.Locale;

public abstract class AudioUtils {
    public static Locale getFormatLocale() {
        return Locale.getDefault(Locale.Category.FORMAT);
    }

    public static void registerRecordingCallback(AudioManager manager, AudioManager.AudioRecordingCallback callback) {
        // A null handler means the callback is delivered on the main looper's thread.
        manager.registerAudioRecordingCallback(callback, null);
    }
}
