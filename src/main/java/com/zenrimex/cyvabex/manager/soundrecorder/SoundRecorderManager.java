/*
 * Gives the app one shared SoundRecorder through a lazily created singleton and tracks which call
 * log entry's clip is playing, using -1 for none. Most methods simply delegate. startPlay records
 * the id before starting playback because SoundRecorder reads it back to tag its play events.
 */
package com.zenrimex.cyvabex.manager.soundrecorder;

import android.net.Uri;

import com.zenrimex.cyvabex.manager.JTGlobalManager;

import java.io.File;

public class SoundRecorderManager {

    /**
     * -1 means nothing is playing; startPlay sets it and stopPlay and startRecord reset it.
     */
    public int playingCallLogId = -1;
    public SoundRecorder recorder;
    public final int globalId;

    public SoundRecorderManager() {
        // Fixed once at construction.
        globalId = JTGlobalManager.getNewId();
        recorder = new SoundRecorder();
    }

    public void startRecord() {
        recorder.startRecording();
        // Reset after the recorder's stop has already posted its events.
        playingCallLogId = -1;
    }

    public void stopRecord(boolean delete) {
        if (delete) {
            // true removes the recorded file and its length; false keeps both for later use.
            recorder.delete();
        } else {
            recorder.stop(true);
        }
    }

    public void startPlay(int callLogId, Uri uri, int progress) {
        // Has to be set first, since startPlayback reads it to tag the play event.
        playingCallLogId = callLogId;
        recorder.startPlayback(uri, progress);
    }

    public void stopPlay() {
        recorder.stop(true);
        // Cleared only after the stop, so the stop event still carries this id.
        playingCallLogId = -1;
    }

    public void setPlayStreamType(int type) {
        recorder.setPlaybackStreamType(type);
    }

    public int getMaxAmplitude() {
        return recorder.getMaxAmplitude();
    }

    public File getSampleFile() {
        return recorder.sampleFile();
    }

    public long getSampleLength() {
        return recorder.sampleLength();
    }

    public int getState() {
        return recorder.getState();
    }

    public int getPlayingCallLogId() {
        return playingCallLogId;
    }

    public int getPlaybackCurrentPosition() {
        return recorder.getPlaybackCurrentPosition();
    }

    public int getPlaybackDuration() {
        return recorder.getPlaybackDuration();
    }

    public int getStartPlaybackProgress() {
        return recorder.getStartPlaybackProgress();
    }

    public int getGlobalId() {
        return globalId;
    }

    public static SoundRecorderManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder is initialized on the first getInstance call, and the JVM runs that
     * initialization only once.
     */
    public abstract static class SingletonHolder {
        public static final SoundRecorderManager INSTANCE = new SoundRecorderManager();
    }

}
