/*
 * Turns hardware media-button presses into a single answer/term callback for as long as at least
 * one holder keeps the manager started. Reference counting comes from CounterManager: the first
 * distinct start creates and activates a media session, and the last stop releases it. Play,
 * pause, skip-to-next and skip-to-previous all funnel into notifyCallback, which reaches only the
 * most recently inserted callback that is still reachable. Callbacks are held weakly, so a
 * listener that is garbage collected stops receiving presses without an explicit remove.
 */
package com.zenrimex.cyvabex.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import androidx.media.session.MediaButtonReceiver;

import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.cyvabex.ui.MtcDelegate;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AndroidMediaButtonManager extends CounterManager {

    /**
     * The newest callback sits at index 0. Cleared weak references stay in the list until
     * removeCallback sweeps past them. The copy-on-write list lets notifyCallback iterate while
     * entries are added or removed.
     */
    public final List<WeakReference<OnMediaButtonCallback>> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Set by activeMediaSessionCompat and cleared by releaseMediaSessionCompat, so it is non-null
     * only between the first start and the last stop.
     */
    public MediaSessionCompat mediaSessionCompat;

    @Override
    public boolean start(Integer id) {
        // Only the zero-to-one holder transition builds a session; a duplicate or additional id
        // leaves the existing one untouched. The method returns true in every case, so callers
        // cannot tell whether a session was created.
        if (super.start(id)) {
            LogUtils.d("JTMediaButton", "start");
            activeMediaSessionCompat(JTApp.sContext);
        }
        return true;
    }

    @Override
    public boolean stop(Integer id) {
        // Only removing the last holder releases the session; the method still returns true even
        // for an unknown id.
        if (super.stop(id)) {
            LogUtils.d("JTMediaButton", "stop");
            releaseMediaSessionCompat();
        }
        return true;
    }

    public void insertCallback(OnMediaButtonCallback callback) {
        // Inserting at the front gives the latest registrant priority. For example, inserting A
        // then B means B receives every press until B is removed or collected, after which A
        // receives them again.
        callbacks.add(0, new WeakReference<>(callback));
    }

    public void removeCallback(OnMediaButtonCallback callback) {
        // The loop walks from the end so that removing an entry does not shift indices it has yet
        // to visit. It drops cleared references it passes, and stops at the first match from the
        // back, so a callback inserted twice keeps its newer entry.
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            OnMediaButtonCallback cb = callbacks.get(i).get();
            if (cb == null) {
                callbacks.remove(i);
                continue;
            }
            if (cb == callback) {
                callbacks.remove(i);
                break;
            }
        }
    }

    public final void notifyCallback() {
        // The loop stops at the first live callback, so exactly one listener handles each press
        // and older ones are shadowed.
        for (WeakReference<OnMediaButtonCallback> callback : callbacks) {
            OnMediaButtonCallback cb = callback.get();
            if (cb != null) {
                cb.onAnswerTermClick();
                break;
            }
        }
    }

    public final void activeMediaSessionCompat(Context context) {
        ComponentName mediaButtonReceiver = new ComponentName(context, MediaButtonReceiver.class);
        mediaSessionCompat = new MediaSessionCompat(context, "JTMediaButton", mediaButtonReceiver, null);
        // The session's default onMediaButtonEvent maps play/pause and skip keys onto onPlay,
        // onPause, onSkipToNext and onSkipToPrevious only for actions advertised here.
        mediaSessionCompat.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE
                        | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                        | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                        | PlaybackStateCompat.ACTION_PLAY
                        | PlaybackStateCompat.ACTION_PAUSE)
                .build());
        mediaSessionCompat.setActive(true);
        // Session callbacks are posted to MtcDelegate.sMainHandler, so notifyCallback and the
        // listeners run on that handler's thread.
        mediaSessionCompat.setCallback(new MediaSessionCompat.Callback() {

            @Override
            public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
                KeyEvent event = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                // Only key-down events are logged. The super call still dispatches both up and
                // down events, and it is what produces the transport callbacks below.
                if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                    LogUtils.d("JTMediaButton", "onMediaButtonEvent:" + event.getKeyCode());
                }
                return super.onMediaButtonEvent(mediaButtonEvent);
            }

            @Override
            public void onPlay() {
                super.onPlay();
                LogUtils.d("JTMediaButton", "onPlay");
                // All four transport actions mean the same thing here: one answer/term click.
                notifyCallback();
            }

            @Override
            public void onPause() {
                super.onPause();
                LogUtils.d("JTMediaButton", "onPause");
                notifyCallback();
            }

            @Override
            public void onSkipToNext() {
                super.onSkipToNext();
                LogUtils.d("JTMediaButton", "onSkipToNext");
                notifyCallback();
            }

            @Override
            public void onSkipToPrevious() {
                super.onSkipToPrevious();
                LogUtils.d("JTMediaButton", "onSkipToPrevious");
                notifyCallback();
            }
        }, MtcDelegate.sMainHandler);
    }

    /**
     * Precondition: a session created by activeMediaSessionCompat. Clearing the field afterwards
     * marks the manager as having no session.
     */
    public final void releaseMediaSessionCompat() {
        mediaSessionCompat.release();
        mediaSessionCompat = null;
    }

    public static AndroidMediaButtonManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The nested holder builds the instance on the first getInstance call, and class
     * initialization runs once, so every caller shares the same manager.
     */
    public static abstract class SingletonHolder {
        public static final AndroidMediaButtonManager INSTANCE = new AndroidMediaButtonManager();
    }

    /**
     * Implemented by whatever should react to a headset button press. Only the front-most live
     * registrant is called.
     */
    public interface OnMediaButtonCallback {

        void onAnswerTermClick();
    }
}
