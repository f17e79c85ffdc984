/*
 * Plays the looping call ringtone and vibration, plays one-off sounds from a URI, and manages the
 * user's ringtone choices. One MediaPlayer and one Vibrator per instance are created on demand,
 * reused by ringIncoming, ringOutgoing and play through reset, and freed by stop, after which the
 * next ring builds new ones. In normal ringer mode ringIncoming switches the audio mode to
 * MODE_RINGTONE and keeps the earlier mode in savedAudioMode, so callers should end with
 * stop(Context) to put it back. The static methods store ringtone URIs through JTProfileManager
 * and MMKVUtils, rebuild notification channels, cache the built-in ringtone lists and look up
 * titles for custom ringtones.
 */
package com.zenrimex.cyvabex.audio;

import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;

import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.notification.JTNotificationHelper;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.settings.RingtonesActivity;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.ServiceUtilKt;
import com.cyvabex.ui.MtcUtils;

import java.util.List;

public class JTRing {

    private static final String TAG = "JTRing";
    /**
     * With a repeat index of 0 the pattern waits 1000 ms, vibrates 1000 ms and starts over, until
     * the vibrator is cancelled in stop.
     */
    public static final long[] VIBRATE_PATTERN = {1000, 1000};
    public MediaPlayer mMediaPlayer;
    public Vibrator mVibrator;
    /** 内置铃声列表 */
    public static List sImRingtoneList;
    /**
     * Cached like sImRingtoneList: filled by the first getCallRingtoneList call and kept for the
     * life of the process.
     */
    public static List sCallRingtoneList;
    /** 存储并还原铃声播放时的Audio mode */
    public int savedAudioMode = -2;

    /**
     * Acts on the current ringer mode: silent does nothing and vibrate only vibrates. Normal may
     * vibrate and also plays the call ringtone on STREAM_RING. Any other mode is only logged.
     */
    public void ringIncoming(Context context) {
        AudioManager audioManager = ServiceUtilKt.getAudioManager(context);
        int ringerMode = audioManager.getRingerMode();
        switch (ringerMode) {
            case AudioManager.RINGER_MODE_SILENT:
                LogUtils.d(TAG, "ringIncoming silent");
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                LogUtils.d(TAG, "ringIncoming vibrate");
                if (mVibrator == null) {
                    mVibrator = ServiceUtilKt.getVibrator(context);
                }
                mVibrator.vibrate(VIBRATE_PATTERN, 0);
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                boolean vibrate = false;
                try {
                    // If the setting is absent, the exception leaves vibrate false, and the next
                    // line can still turn it on.
                    vibrate = Settings.System.getInt(context.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING) == 1;
                } catch (Settings.SettingNotFoundException e) {
                    LogUtils.e(TAG, "ringIncoming VIBRATE_WHEN_RINGING not found", e);
                }
                vibrate |= audioManager.shouldVibrate(AudioManager.VIBRATE_TYPE_RINGER);
                if (vibrate) {
                    LogUtils.d(TAG, "ringIncoming normal, vibrate on");
                    if (mVibrator == null) {
                        mVibrator = ServiceUtilKt.getVibrator(context);
                    }
                    mVibrator.vibrate(VIBRATE_PATTERN, 0);
                } else {
                    LogUtils.d(TAG, "ringIncoming normal, vibrate off");
                }
                // -2 means no mode is saved yet, so a second ring before stop keeps the first
                // saved mode instead of overwriting it with MODE_RINGTONE.
                if (savedAudioMode == -2) {
                    savedAudioMode = audioManager.getMode();
                }
                JTAudioSystem.INSTANCE.setMode(audioManager, AudioManager.MODE_RINGTONE);
                if (mMediaPlayer == null) {
                    mMediaPlayer = new MediaPlayer();
                } else {
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                        LogUtils.d(TAG, "ringIncoming mediaPlayer stop");
                    }
                    // Reset returns a reused player to the idle state, which setDataSource needs;
                    // without it a second ring would fail.
                    mMediaPlayer.reset();
                }
                mMediaPlayer.setLooping(true);
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
                try {
                    // Any type other than MESSAGE_TYPE reads the call ringtone. A bad URI or a
                    // failed prepare is only logged, so vibration, if started, keeps going without
                    // sound.
                    String ringtoneUri = getRingtoneUri(context, RingtonesActivity.CALL_TYPE);
                    mMediaPlayer.setDataSource(context, Uri.parse(ringtoneUri));
                    mMediaPlayer.prepare();
                    mMediaPlayer.start();
                    LogUtils.d(TAG, "ringIncoming mediaPlayer start:" + ringtoneUri);
                } catch (Throwable e) {
                    LogUtils.e(TAG, "ringIncoming fail", e);
                }
                break;
            default:
                LogUtils.d(TAG, "ringIncoming unknown:" + ringerMode);
        }
    }

    /**
     * Same player handling as the normal-mode path of ringIncoming, but on the caller's stream,
     * with no vibration and no change to the audio mode, so savedAudioMode is left as it is.
     */
    public void ringOutgoing(Context context, int audioStreamType) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        } else {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                LogUtils.d(TAG, "ringOutgoing mediaPlayer stop");
            }
            mMediaPlayer.reset();
        }

        mMediaPlayer.setLooping(true);
        mMediaPlayer.setAudioStreamType(audioStreamType);
        try {
            String ringtoneUri = getRingtoneUri(context, RingtonesActivity.CALL_TYPE);
            mMediaPlayer.setDataSource(context, Uri.parse(ringtoneUri));
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            LogUtils.d(TAG, "ringOutgoing mediaPlayer start:" + ringtoneUri);
        } catch (Throwable e) {
            LogUtils.e(TAG, "ringOutgoing fail", e);
        }
    }

    public void stop(Context context) {
        LogUtils.d(TAG, "stop");
        // Restores the mode saved by ringIncoming, then clears the marker so a later stop does not
        // restore it again.
        if (savedAudioMode != -2) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            JTAudioSystem.INSTANCE.setMode(audioManager, savedAudioMode);
            savedAudioMode = -2;
        }
        stop();
    }

    /**
     * Unlike the ring methods, this one requests transient audio focus on the given stream before
     * playing. The request passes no listener, so focus changes are not handled here.
     */
    public void play(Context context, String uri, boolean looping, int audioStreamType) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        } else {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();
        }
        mMediaPlayer.setLooping(looping);
        mMediaPlayer.setAudioStreamType(audioStreamType);
        ServiceUtilKt.getAudioManager(context).requestAudioFocus(null, audioStreamType,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        try {
            mMediaPlayer.setDataSource(context, Uri.parse(uri));
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            LogUtils.e(TAG, "play fail", e);
        }
    }

    /**
     * Releases the player and cancels vibration. Both fields become null, so the next ring or play
     * creates new objects. The audio mode is not touched; stop(Context) handles that.
     */
    public final void stop() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mVibrator != null) {
            mVibrator.cancel();
            mVibrator = null;
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    /**
     * 设置消息/视频通话铃声
     * @param context 上下文
     * @param type 类型
     * @param uriString 铃声uri
     */
    public static void setRingtone(Context context, int type, String uriString) {
        // Every type other than MESSAGE_TYPE is treated as the video call ringtone.
        if (type == RingtonesActivity.MESSAGE_TYPE) {                                     // 消息铃声
            JTProfileManager.getInstance().setRingtoneIm(uriString);
            updateMessageNotificationRingtone(context, uriString);
        } else {                                                                                    // 视频通话铃声
            JTProfileManager.getInstance().setRingtoneVideo(uriString);
            updateCallNotificationRingtone(context, uriString);
        }
    }

    /**
     * 修改影响消息通知铃声的设置，并重新创建消息通知渠道
     * @param context 上下文
     * @param ringtoneUri 铃声uri
     */
    public static void updateMessageNotificationRingtone(Context context, String ringtoneUri) {
        // Both values are stored before the channel is recreated. A fresh channel id is used
        // because Android does not let an app change the sound of an existing notification
        // channel.
        MMKVUtils.setRingtoneMessageChannelId(JTNotificationHelper.getNewChannelId());
        MMKVUtils.setRingtoneMessageUri(ringtoneUri);
        JTNotificationHelper.recreateMessageChannel(context);
    }

    /**
     * 修改影响通话通知铃声的设置，并重新创建通话通知渠道
     * @param context 上下文
     * @param ringtoneUri 铃声uri
     */
    public static void updateCallNotificationRingtone(Context context, String ringtoneUri) {
        // Same steps as updateMessageNotificationRingtone, for the call channel.
        MMKVUtils.setRingtoneCallChannelId(JTNotificationHelper.getNewChannelId());
        MMKVUtils.setRingtoneCallUri(ringtoneUri);
        JTNotificationHelper.recreateCallChannel(context);
    }

    public static String getRingtoneUri(Context context, int type) {
        if (type == RingtonesActivity.MESSAGE_TYPE) {
            return MMKVUtils.getRingtoneMessageUri(context);
        } else {
            return MMKVUtils.getRingtoneCallUri(context);
        }
    }

    public static List getMessageRingtoneList(Context context) {
        // A null result is not cached, so the next call asks ProHelper again.
        if (sImRingtoneList == null) {
            sImRingtoneList = ProHelper.getInstance().getMessageRingtoneList(context);
        }
        return sImRingtoneList;
    }

    public static List getCallRingtoneList(Context context) {
        if (sCallRingtoneList == null) {
            sCallRingtoneList = ProHelper.getInstance().getCallRingtoneList(context);
        }
        return sCallRingtoneList;
    }

    /**
     * When MtcUtils.checkFlag(audioType, 2) holds, the title comes from RingtoneManager. Otherwise
     * it comes from the DISPLAY_NAME column of the first row of a content query on the URI.
     */
    public static String getCustomRingtoneTitle(Context context, Uri uri, int audioType) {
        String unknown = null;
        if (MtcUtils.checkFlag(audioType, 2)) {
            try {
                Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
                unknown = ringtone.getTitle(context);
            } catch (Exception e) {
                // Any failure, including a null Ringtone from getRingtone, falls back to the URI's
                // last path segment; for a URI ending in /42 the result is "42".
                unknown = uri.getLastPathSegment();
            }
        } else {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Audio.Media.DISPLAY_NAME}, null, null, null)) {
                // A null cursor or an empty result leaves the title null; only a thrown exception
                // uses the path-segment fallback.
                if (cursor != null && cursor.moveToFirst()) {
                    unknown = cursor.getString(0);
                }
            } catch (Exception e) {
                unknown = uri.getLastPathSegment();
            }
        }
        return unknown;
    }
}
