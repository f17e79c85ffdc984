/*
 * Plays one raw resource once on the voice call stream and runs a completion callback when
 * playback ends, fails or cannot start. The owner supplies the completion in start and normally
 * passes release, so the object cleans itself up.
 */
package com.zenrimex.cyvabex.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class JTRingTerm implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    public MediaPlayer mMediaPlayer;
    public Runnable mCompletion;

    public JTRingTerm() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
    }

    public void release() {
        if (mMediaPlayer != null) {
            // Listeners are detached first so a late completion or error cannot run the callback
            // again. stop may throw in some player states; that is ignored so reset and release
            // still run.
            mMediaPlayer.setOnCompletionListener(null);
            mMediaPlayer.setOnErrorListener(null);
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException ignored) { }
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mCompletion = null;
    }

    public void start(Context context, int rawRes, Runnable completion) {
        mMediaPlayer.reset();
        setDataSource(context, rawRes);
        mCompletion = completion;
        try {
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            complete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        complete();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion and the callback runs once.
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        complete();
    }

    /**
     * Does nothing after release, because release clears mCompletion.
     */
    public final void complete() {
        if (mCompletion != null) {
            mCompletion.run();
        }
    }

    public final void setDataSource(Context context, int rawRes) {
        // If there is no descriptor, the player is left without a source and the later prepare
        // fails, which runs the completion.
        AssetFileDescriptor afd = context.getResources().openRawResourceFd(rawRes);
        if (afd == null) {
            return;
        }
        try {
            mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
        } catch (Exception ignored) { }
    }
}
