/*
 * Keeps one static map of int-keyed kl3 listeners and ties a single rl4 receiver for
 * AUDIO_BECOMING_NOISY broadcasts to the application context.
 */
package unnamed;

import android.content.IntentFilter;

import java.util.HashMap;

public final class AudioNoisyManager extends h2 {
    public static rl4 noisyReceiver;
    public static final AudioNoisyManager instance = new AudioNoisyManager(3, false);
    public static final HashMap listeners = new HashMap<>();

    public final void addListener(int i, kl3 listener) {
        listeners.put(i, listener);
        // Registration happens after the put and only when B(i) returns true; the new receiver
        // replaces whatever noisyReceiver held.
        if (B(i)) {
            AppContext2.getApplication().registerReceiver(noisyReceiver = new rl4(), new IntentFilter("android.media.AUDIO_BECOMING_NOISY"));
        }
    }

    /**
     * Returns true in every case; the receiver is unregistered and cleared only when D(i) returns
     * true after the key is removed.
     */
    public final boolean removeListener(int i) {
        listeners.remove(Integer.valueOf(i));
        if (D(i)) {
            AppContext2.getApplication().unregisterReceiver(noisyReceiver);
            noisyReceiver = null;
        }
        return true;
    }

    public AudioNoisyManager(int i, boolean z) {
        super(i, z);
    }
}
