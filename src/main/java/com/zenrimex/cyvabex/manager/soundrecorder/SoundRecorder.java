/*
 * Runs one MediaRecorder and one MediaPlayer as a single three-state machine (idle, recording,
 * playing) for short voice clips. It records mono AAC into a temporary .m4a file in the IM cache
 * directory, capped at one minute, and plays clips back from a Uri. Each start first stops
 * whatever is running, so recording and playback never overlap. State changes and the duration
 * limit are posted on JTRxBus. Playback start and stop also post an IMCallLogPlayEvent tagged with
 * the call log id read back from the SoundRecorderManager singleton, so that id has to be set
 * before startPlayback is called.
 */
package com.zenrimex.cyvabex.manager.soundrecorder;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.SystemClock;

import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.im.IMCallLogPlayEvent;
import com.zenrimex.cyvabex.rx.JTRxBus;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MediaUtils;
import com.zenrimex.cyvabex.utils.SdkUtils;
import com.zenrimex.cyvabex.utils.ServiceUtilKt;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class SoundRecorder implements MediaRecorder.OnInfoListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * Sixty thousand milliseconds. It is passed to setMaxDuration as an int and also caps the
     * stored sample length.
     */
    public static final long RECORD_AUDIO_MAX_DURATION = TimeUnit.MINUTES.toMillis(1);

    public MediaRecorder mRecorder;
    public MediaPlayer mPlayer;

    // 0 = idle, 1 = recording, 2 = playing
    public int mState = 0;
    /**
     * Changed through setPlaybackStreamType, which restarts any clip that is playing so the new
     * stream takes effect.
     */
    public int mPlayStreamType = AudioManager.STREAM_MUSIC;

    public File mSampleFile;
    /**
     * Set with elapsedRealtime once a recording or a playback has actually started; sampleLength
     * reads it only while recording.
     */
    public long mSampleStart;
    public long mSampleLength;
    /**
     * Holds the offset last given to startPlayback, even if that playback then failed.
     */
    public int startPlaybackProgress;

    public int getState() {
        return mState;
    }

    /**
     * While recording this is live elapsed time and not yet capped: started at 10000 and read at
     * 13500, it returns 3500.
     */
    public long sampleLength() {
        if (mState == 1) {
            return SystemClock.elapsedRealtime() - mSampleStart;
        }
        return mSampleLength;
    }

    public File sampleFile() {
        return mSampleFile;
    }

    /**
     * signalStateChanged bypasses setState's equality check, so listeners get an idle event here
     * even when stop(true) has just posted one.
     */
    public void delete() {
        stop(true);
        if (mSampleFile != null) mSampleFile.delete();
        mSampleFile = null;
        mSampleLength = 0;
        signalStateChanged(0);
    }

    public void startRecording() {
        stop(true);

        // If the temp file cannot be created the method returns after the stop, with no recording
        // event.
        File sampleDir = new File(MediaUtils.getImFileCacheDir());
        try {
            mSampleFile = File.createTempFile("recording", ".m4a", sampleDir);
        } catch (IOException e) {
            return;
        }

        LogUtils.d("JTSoundRecorder", "start recording");
        // Focus is taken before the recorder is built; the failure path below gives it back.
        ServiceUtilKt.getAudioManager(JTApp.sContext).requestAudioFocus(null,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // Mono at 44.1 kHz and 192 kbps.
            mRecorder.setAudioChannels(1);
            mRecorder.setAudioSamplingRate(44100);
            mRecorder.setAudioEncodingBitRate(192000);
            mRecorder.setOutputFile(mSampleFile.getAbsolutePath());
            mRecorder.setMaxDuration((int) RECORD_AUDIO_MAX_DURATION);
            // Lets onInfo hear when the one-minute cap is reached.
            mRecorder.setOnInfoListener(this);
            // Handle IOException
            mRecorder.prepare();
            // Handle RuntimeException if the recording couldn't start
            mRecorder.start();
        } catch (Throwable ex) {
            // Any Throwable lands here; the empty temp file stays in mSampleFile and the state
            // stays idle.
            LogUtils.e("JTSoundRecorder", "start recording fail", ex);
            mRecorder.reset();
            mRecorder.release();
            mRecorder = null;
            ServiceUtilKt.getAudioManager(JTApp.sContext).abandonAudioFocus(null);
            return;
        }
        // Timed only after start succeeds, so a failed start never stamps a sample start.
        mSampleStart = SystemClock.elapsedRealtime();
        setState(1);
    }

    public void stopRecording() {
        if (mRecorder == null) {
            return;
        }
        LogUtils.d("JTSoundRecorder", "stop recording");
        // prevent state machine error
        try {
            // stop can throw, for example when called right after start with no data yet;
            // swallowing it lets release still run.
            mRecorder.stop();
        } catch (Exception e) {
        }
        mRecorder.release();
        mRecorder = null;

        // Clamped to the cap: 60400 ms elapsed is stored as 60000.
        mSampleLength = Math.min(SystemClock.elapsedRealtime() - mSampleStart,
                RECORD_AUDIO_MAX_DURATION);
        ServiceUtilKt.getAudioManager(JTApp.sContext).abandonAudioFocus(null);
        setState(0);
    }

    public int getMaxAmplitude() {
        // Returns 0 unless recording, so polling while idle or playing never touches mRecorder.
        return (mState != 1) ? 0 : mRecorder.getMaxAmplitude();
    }

    public void startPlayback(Uri uri, int progress) {
        startPlaybackProgress = progress;
        // A nonzero progress means a resume, so the old player is stopped without resetting to
        // idle and no idle event fires in between; progress 0 resets as usual.
        stop(progress == 0);
        if (uri == null) {
            setState(0);
            return;
        }
        LogUtils.d("JTSoundRecorder", "start playback:" + uri);

        AudioManager audioManager = ServiceUtilKt.getAudioManager(JTApp.sContext);
        // Playback takes transient focus, while recording takes full focus.
        audioManager.requestAudioFocus(null, mPlayStreamType, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        int volume = audioManager.getStreamVolume(mPlayStreamType);
        int maxVolume = audioManager.getStreamMaxVolume(mPlayStreamType);
        // The minimum-volume query is only made on Android P or later.
        if (SdkUtils.hasP()) {
            int minVolume = audioManager.getStreamMinVolume(mPlayStreamType);
            LogUtils.d("JTSoundRecorder", "stream type is " + mPlayStreamType + ", volume is " + volume + " in [" + minVolume + ", " + maxVolume + "]");
        } else {
            LogUtils.d("JTSoundRecorder", "stream type is " + mPlayStreamType + ", volume is " + volume + ", max volume is " + maxVolume);
        }

        mPlayer = new MediaPlayer();
        try {
            // Kept so setPlaybackStreamType can reopen the same clip.
            mPlayFileUri = uri;
            mPlayer.setDataSource(JTApp.sContext, uri);
            mPlayer.setAudioStreamType(mPlayStreamType);
            mPlayer.setOnCompletionListener(this);
            mPlayer.setOnErrorListener(this);
            mPlayer.prepare();
            mPlayer.start();
            // The seek comes after start, so playback begins at 0 and jumps to the offset.
            if (progress > 0) {
                mPlayer.seekTo(progress);
            }
        } catch (IllegalArgumentException | IllegalStateException | IOException e) {
            // On failure the state goes to idle and no play event is posted.
            LogUtils.e("JTSoundRecorder", "start playback fail", e);
            mPlayer.release();
            mPlayer = null;
            audioManager.abandonAudioFocus(null);
            setState(0);
            return;
        }
        mSampleStart = SystemClock.elapsedRealtime();
        setState(2);

        // The id is set by SoundRecorderManager.startPlay just before it calls this method.
        final int playCallLogId = SoundRecorderManager.getInstance().getPlayingCallLogId();
        IMCallLogPlayEvent.Companion.play(playCallLogId);
    }

    public void stopPlayback(boolean resetState, boolean completed) {
        // With no player there is also no stop event.
        if (mPlayer == null) { // we were not in playback
            return;
        }

        LogUtils.d("JTSoundRecorder", "stop playback");

        // The stop event goes out before the player is released; completed is true only on the
        // path from onCompletion.
        final int playCallLogId = SoundRecorderManager.getInstance().getPlayingCallLogId();
        IMCallLogPlayEvent.Companion.stop(playCallLogId, completed);

        mPlayer.stop();
        mPlayer.release();
        mPlayer = null;
        mPlayFileUri = null;

        // Audio config
        ServiceUtilKt.getAudioManager(JTApp.sContext).abandonAudioFocus(null);
        // With resetState false the state stays 2, as startPlayback needs during a resume.
        if (resetState) setState(0);
    }

    public void setPlaybackStreamType(int type) {
        if (mPlayStreamType == type) {
            return;
        }
        mPlayStreamType = type;
        // A switch mid-clip at 4200 ms calls startPlayback(uri, 4200), which resumes at 4200 ms
        // without going idle and posts play again with the same call log id.
        if (mPlayFileUri != null && mPlayer != null && mState == 2) {
            startPlayback(mPlayFileUri, mPlayer.getCurrentPosition());
        }
    }

    public Uri mPlayFileUri;

    /**
     * mPlayer must be non-null, that is, playback must be active, before this is called.
     */
    public int getPlaybackCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    public int getPlaybackDuration() {
        return mPlayer.getDuration();
    }

    public int getStartPlaybackProgress() {
        return startPlaybackProgress;
    }

    public void stop(boolean resetState) {
        stop(resetState, false);
    }

    /**
     * At most one of the two is active, and each returns at once when its object is null.
     */
    public final void stop(boolean resetState, boolean completed) {
        stopRecording();
        stopPlayback(resetState, completed);
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        LogUtils.d("JTSoundRecorder", "recorder onInfo: what=" + what + ", extra=" + extra);
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            // The state event from the stop is posted before the limit event.
            stop(true);
            signalLimitReached();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtils.e("JTSoundRecorder", "play onError: what=" + what + ", extra=" + extra);

        stop(true);

        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The only path that reports completed as true.
        stop(true, true);
    }

    /**
     * State notifications
     */
    public final void setState(int state) {
        // Skipping unchanged states keeps duplicate events off the bus.
        if (state == mState) return;
        LogUtils.d("JTSoundRecorder", "setState:" + state);
        mState = state;
        signalStateChanged(state);
    }

    public final void signalStateChanged(int state) {
        JTRxBus.INSTANCE.post(new OnVoiceRecorderStateChanged(state));
    }

    public final void signalLimitReached() {
        JTRxBus.INSTANCE.post(new OnVoiceRecorderLimitReached());
    }

    public static class OnVoiceRecorderStateChanged {

        /**
         * Holds 0 for idle, 1 for recording or 2 for playing.
         */
        public final int state;

        public OnVoiceRecorderStateChanged(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }

    public static class OnVoiceRecorderLimitReached {
    }

}
