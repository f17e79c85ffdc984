/*
 * Routes call ringing and short call tones through the handler from JTAudioHandler, where the work
 * uses one JTRing and one ToneGenerator. Per-session requests first pass the CounterManager start
 * and stop checks, keyed by session id. Only after that is ringing posted; a blocked start plays
 * the waiting tone instead. Each hang-up sound gets its own JTRingTerm, which frees itself when
 * done.
 */
package com.zenrimex.cyvabex.audio;

import android.media.AudioManager;
import android.media.ToneGenerator;

import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.manager.CounterManager;
import com.zenrimex.cyvabex.manager.JTGlobalManager;
import com.zenrimex.cyvabex.session.JTSession;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.cyvabex.R;

public class JTRingManager extends CounterManager {

    public static JTRingManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is only loaded by getInstance, so the single instance is built on first
     * use.
     */
    public static abstract class SingletonHolder {
        public static final JTRingManager INSTANCE = new JTRingManager();
    }

    /**
     * Created on the first ring and set back to null when ringing stops.
     */
    public JTRing mRing;
    public ToneGenerator mToneGenerator;

    public void ringIncoming(JTSession session) {
        ringSession(true, session);
    }

    public void ringOutgoing(JTSession session) {
        ringSession(false, session);
    }

    public void ringIncomingStop(JTSession session) {
        ringSessionStop(session);
    }

    public void ringOutgoingStop(JTSession session) {
        ringSessionStop(session);
    }

    /**
     * Each call posts a new JTRingTerm, so two quick calls can play over each other.
     */
    public void ringTermNormal() {
        JTAudioHandler.INSTANCE.getHandler().post(() -> ringTermImpl(R.raw.call_hangup));
    }

    public void ringTermErrorWithTalking() {
        JTAudioHandler.INSTANCE.getHandler().post(() -> ringTermImpl(R.raw.call_terminated));
    }

    public void ringTermErrorWithoutTalking() {
        JTAudioHandler.INSTANCE.getHandler().post(() -> ringTermImpl(R.raw.call_alert));
    }

    public void toneAlert() {
        JTAudioHandler.INSTANCE.getHandler().post(() -> toneRingImpl(32));
    }

    public void toneOneShot() {
        JTAudioHandler.INSTANCE.getHandler().post(() -> toneRingImpl(43));
    }

    public void toneWaiting() {
        JTAudioHandler.INSTANCE.getHandler().post(() -> toneRingImpl(22));
    }

    public void toneStop() {
        JTAudioHandler.INSTANCE.getHandler().post(() -> toneRingStopImpl());
    }

    public final void ringSession(boolean incoming, JTSession session) {
        // Ringing is skipped if start refuses this session id or
        // JTGlobalManager.isAnyCalling(true, session) returns true; the waiting tone plays
        // instead.
        if (!start(session.getId()) || JTGlobalManager.isAnyCalling(true, session)) {
            log("ringSession block:" + session.getId());
            toneWaiting();
            return;
        }
        log("ringSession:" + session.getId());
        ringSession(incoming);
    }

    public final void ringSessionStop(JTSession session) {
        // Queued before the stop check, so any tone stops even when the session's stop is blocked.
        toneStop();
        if (!stop(session.getId())) {
            log("ringSessionStop block:" + session.getId());
            return;
        }
        log("ringSessionStop:" + session.getId());
        ringSessionStop();
    }

    public final void ringSession(boolean incoming) {
        JTAudioHandler.INSTANCE.getHandler().post(() -> ringSessionImpl(incoming));
    }

    public final void ringSessionImpl(boolean incoming) {
        if (mRing == null) {
            mRing = new JTRing();
        }
        // If a ring is already playing, a second session's ring leaves it as it is rather than
        // restarting it.
        if (!mRing.isPlaying()) {
            if (incoming) {
                mRing.ringIncoming(JTApp.sContext);
            } else {
                mRing.ringOutgoing(JTApp.sContext, getStreamType());
            }
        }
    }

    public final void ringSessionStop() {
        JTAudioHandler.INSTANCE.getHandler().post(() -> ringSessionStopImpl());
    }

    public final void ringSessionStopImpl() {
        if (mRing != null) {
            mRing.stop(JTApp.sContext);
            mRing = null;
        }
    }

    public final void ringTermImpl(int rawRes) {
        JTRingTerm ringTerm = new JTRingTerm();
        // The completion is the player's own release, run on finish, on error or on a failed
        // start, so nothing else needs to free it.
        ringTerm.start(JTApp.sContext, rawRes, ringTerm::release);
    }

    /**
     * The tone argument is passed to ToneGenerator.startTone as it is. Any earlier tone is stopped
     * and released first, and volume 100 is the generator's maximum. Failures to create or start
     * the generator are ignored.
     */
    public final void toneRingImpl(int tone) {
        if (mToneGenerator != null) {
            mToneGenerator.stopTone();
            mToneGenerator.release();
            mToneGenerator = null;
        }
        try {
            mToneGenerator = new ToneGenerator(getStreamType(), 100);
            mToneGenerator.startTone(tone);
        } catch (Throwable ignored) {}
    }

    public final void toneRingStopImpl() {
        if (mToneGenerator != null) {
            mToneGenerator.stopTone();
            mToneGenerator.release();
            mToneGenerator = null;
        }
    }

    public final void log(String v) {
        LogUtils.d("JTRingManager", v);
    }

    /**
     * Always the voice call stream, used for outgoing ringing and for tones.
     */
    public final int getStreamType() {
        return AudioManager.STREAM_VOICE_CALL;
    }
}
