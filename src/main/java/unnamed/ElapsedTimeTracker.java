/*
 * Tracks a playback position or a stored long, in one of three modes chosen by the constructor. In
 * each mode, target holds a main-thread Handler, a ClockHolder or a preference key, and strategy
 * holds the matching callback, parameters or PreferenceHolder. In position mode, time measured by
 * SystemClock.elapsedRealtime since start() is added to accumulatedTime. In preference mode, a
 * long is read and written under the key instead. Methods cast these fields to the type their own
 * mode stores, so a method called in the wrong mode can throw ClassCastException.
 */
package unnamed;

import android.media.MediaMetadata;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public final class ElapsedTimeTracker implements Timer2 {

    public Object strategy;
    /**
     * This is the position banked before the current run; the live position adds the time elapsed
     * since startElapsed.
     */
    public long accumulatedTime;
    /**
     * This is elapsedRealtime when the current run began; in preference mode it holds the cached
     * stored value instead.
     */
    public long startElapsed;
    public boolean isRunning;
    // Main-thread handler, clock or preference key, depending on the constructor
    public final Object target;

    public ElapsedTimeTracker(HandlerCallback callback) {
        target = new Handler(Looper.getMainLooper());
        strategy = callback;
    }

    public ElapsedTimeTracker(ClockHolder clock) {
        target = clock;
        strategy = MediaMetadata.DEFAULT;
    }

    public ElapsedTimeTracker(PreferenceHolder manager, String key, long initialTime) {
        strategy = manager;
        Validate.notNull(key);
        target = key;
        accumulatedTime = initialTime;
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public MediaMetadata getPlaybackParameters() {
        return ((MediaMetadata) strategy);
    }

    @Override
    public void setPlaybackParameters(MediaMetadata params) {
        // Banks the time run so far at the old rate and restarts the base, so the new parameters
        // scale only the time from now on.
        if (isRunning) {
            setAccumulatedTime(getCurrentPosition());
        }
        strategy = params;
    }

    public void setAccumulatedTime(long value) {
        accumulatedTime = value;
        // Restarting the base while running keeps the next getCurrentPosition from counting time
        // that passed before this reset.
        if (isRunning) {
            ((ClockHolder) target).getClass();
            startElapsed = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public long getCurrentPosition() {
        long position = accumulatedTime;
        if (isRunning) {
            ((ClockHolder) target).getClass();
            long elapsedDelta = SystemClock.elapsedRealtime() - startElapsed;

            MediaMetadata param = (MediaMetadata) strategy;
            // At speed 1.0, the raw delta goes through ClassInitializer.convertTime; otherwise it
            // is multiplied by tempo. For example, accumulated 1000, delta 500 and tempo 2 give
            // 1000 + 1000 = 2000.
            return (param.speed == 1.0F
                    ? ClassInitializer.convertTime(elapsedDelta)
                    : elapsedDelta * param.tempo) + position;
        }

        return position;
    }

    public void start() {
        // A call while already running is ignored, so the base is not moved.
        if (!isRunning) {
            ((ClockHolder) target).getClass();
            startElapsed = SystemClock.elapsedRealtime();
            isRunning = true;
        }
    }

    public long loadStoredValue() {
        // The first call marks the tracker running and reads the stored value, defaulting to the
        // constructor's initialTime. Later calls return that cached value without reading again.
        if (!isRunning) {
            isRunning = true;
            PreferenceHolder holder = (PreferenceHolder) strategy;
            String targetKey = (String) target;
            long initValue = accumulatedTime;
            startElapsed = holder.getPreferences().getLong(targetKey, initValue);
        }

        return startElapsed;
    }

    public void saveStoredValue(long value) {
        SharedPreferences.Editor editor = ((PreferenceHolder) strategy).getPreferences().edit();
        editor.putLong((String) target, value);
        // apply() updates the preferences in memory at once and writes to disk asynchronously. The
        // cache is updated too, so loadStoredValue returns the new value.
        editor.apply();
        this.startElapsed = value;
    }
}
