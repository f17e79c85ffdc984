/*
 * Defines the common interface for starting and stopping microphone capture and speaker playback,
 * and picks a backend at runtime. create tries the native backend, then OpenL ES, then AudioStd,
 * each gated by a marker in Zmf.zmfTraits() and by its init call returning 0. Shared device
 * lookups use two pairs of parallel arrays that map a name such as "MIC" or "STREAM_MUSIC" to an
 * Android audio source or stream type constant.
 */
package com.cyvabex.cloud.zmf;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Build;

abstract class Audio {
    public Audio() {}

    public abstract int inputStart(String id, int sampleRateInHz, int channelCount, int sourceFormat, int bufferCount);
    public abstract int inputGetAudioSessionId();
    public abstract int inputSetPreferredDevice(Object device);
    public abstract int inputStop(String id);
    public abstract int inputStopAll();

    public abstract int outputStart(String id, int sampleRateInHz, int channelCount);
    public abstract int outputSetPreferredDevice(Object device);
    public abstract int outputStop(String id);
    public abstract int outputStopAll();

    /**
     * Order matters: the first backend whose trait is present and whose init returns 0 wins; any
     * exception from an init is swallowed and the next candidate is tried.
     */
    public static Audio create(Context ctx) {
        String traits = Zmf.zmfTraits();

        if (traits.contains("AudioNative |")) {
            try {
                String libdir = ctx.getApplicationInfo().nativeLibraryDir;
                int api = android.os.Build.VERSION.SDK_INT;
                int ret = AudioNative.nvInit(libdir, api);
                if (ret == 0) {
                    return new AudioNative();
                }
            } catch (Exception e) {
            }
        }
        if (traits.contains("AudioOpenSLES |")) {
            try {
                PackageManager pm = ctx.getPackageManager();
                // OpenSL ES is only considered on devices reporting the low-latency audio feature;
                // without it the code goes straight to AudioStd.
                if (pm.hasSystemFeature(PackageManager.FEATURE_AUDIO_LOW_LATENCY)) {
                    String libdir = ctx.getApplicationInfo().nativeLibraryDir;
                    int api = android.os.Build.VERSION.SDK_INT;
                    int ret = AudioOpenSLES.slInit(libdir, api);
                    if (ret == 0) {
                        return new AudioOpenSLES(ctx);
                    }
                }
            } catch (Exception e) {
            }
        }
        // Fallback with no init check, so create never returns null.
        return new AudioStd(ctx);
    }

    /**
     * Neither AudioNative nor AudioOpenSLES overrides this, so with those backends it logs and
     * returns -10003.
     */
    public int outputSetUsageAndContent(int usage, int contentType) {
        ZmfAudio.logInfo("outputSetUsageAndContent not implemented");
        return -10003;
    }

    public int outputGetCount() {
        return _spkName.length;
    }

    public int inputGetCount() {
        return _micName.length;
    }

    /**
     * Writes the same name into both slots, so the caller's array needs at least two elements; an
     * idx outside 0..count-1 throws ArrayIndexOutOfBoundsException.
     */
    public int outputGetName(int idx, String[] id) {
        id[0] = id[1] = _spkName[idx];
        return 0;
    }

    public int inputGetName(int idx, String[] id) {
        id[0] = id[1] = _micName[idx];
        return 0;
    }

    /**
     * Linear, case-sensitive match against _micName; the index found selects the matching
     * _micSource entry, e.g. "MIC" at index 1 gives MediaRecorder.AudioSource.MIC, and an unknown
     * name gives -1.
     */
    public int inputGetAudioSource(String name) {
        for (int i = 0; i < _micName.length; i++) {
            if (_micName[i].equals(name)) {
                return _micSource[i];
            }
        }
        return -1;
    }

    public int outputGetStreamType(String name) {
        for (int i = 0; i < _spkName.length; i++) {
            if (_spkName[i].equals(name)) {
                return _spkStream[i];
            }
        }
        return -1;
    }

    /**
     * _spkStream and _spkName are parallel: entry i of one must correspond to entry i of the
     * other, so reorder or extend both together.
     */
    final static int _spkStream[] = {
            AudioManager.STREAM_VOICE_CALL,
            AudioManager.STREAM_SYSTEM,
            AudioManager.STREAM_RING,
            AudioManager.STREAM_MUSIC,
            AudioManager.STREAM_ALARM,
            AudioManager.STREAM_NOTIFICATION,
            AudioManager.STREAM_DTMF};
    final static String _spkName[] = {
            "STREAM_VOICE_CALL",
            "STREAM_SYSTEM",
            "STREAM_RING",
            "STREAM_MUSIC",
            "STREAM_ALARM",
            "STREAM_NOTIFICATION",
            "STREAM_DTMF"};
    /**
     * Same parallel rule for _micSource and _micName, eight entries each.
     */
    @SuppressLint("InlinedApi")
    final static int _micSource[] = {
            MediaRecorder.AudioSource.DEFAULT,
            MediaRecorder.AudioSource.MIC,
            MediaRecorder.AudioSource.VOICE_UPLINK,
            MediaRecorder.AudioSource.VOICE_DOWNLINK,
            MediaRecorder.AudioSource.VOICE_CALL,
            MediaRecorder.AudioSource.CAMCORDER,
            MediaRecorder.AudioSource.VOICE_RECOGNITION,
            MediaRecorder.AudioSource.VOICE_COMMUNICATION,};
    final static String _micName[] = {
            "DEFAULT",
            "MIC",
            "VOICE_UPLINK",
            "VOICE_DOWNLINK",
            "VOICE_CALL",
            "CAMCORDER",
            "VOICE_RECOGNITION",
            "VOICE_COMMUNICATION"};
}
