/*
 * Registers an audio-mode change listener on Android 12 (API S) and later and forwards each mode
 * value to a ModeChangeCallback.
 */
package com.cyvabex.cloud.zmf;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.S)
class AudioModeListenerWrapper {
    public interface ModeChangeCallback {
        void onModeChanged(int mode);
    }

    public AudioModeListenerWrapper() {}

    /**
     * Returns the listener typed as Object so callers need not reference the API-S-only listener
     * type; keep it and hand it to remove, and expect null on older releases.
     */
    public static Object create(final AudioManager mgr, Context ctx, final ModeChangeCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AudioManager.OnModeChangedListener listener = new AudioManager.OnModeChangedListener() {
                @Override
                public void onModeChanged(int mode) {
                    callback.onModeChanged(mode);
                }
            };
            // Callbacks are delivered on the context's main thread executor.
            mgr.addOnModeChangedListener(ctx.getMainExecutor(), listener);
            return listener;
        }
        return null;
    }

    public static void remove(AudioManager mgr, Object listener) {
        // A null or foreign object is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && listener instanceof AudioManager.OnModeChangedListener) {
            mgr.removeOnModeChangedListener((AudioManager.OnModeChangedListener) listener);
        }
    }

}
