/*
 * Exposes the platform audio layer through static entry points and passes its events on to Java
 * listeners. initialize must succeed before the other calls do real work: it starts Zmf, creates
 * the shared Audio instance and, depending on the traits string Zmf reports, brings up Oboe and a
 * UACMic for USB inputs; terminate tears all of these down. Start and stop calls pick a backend by
 * device id while holding a lock on the Audio instance: "OBOE" goes to Oboe, input ids containing
 * "usb" go to UACMic when one exists, and every other id goes to Audio. Captured and rendered
 * frames come back through onInput and onOutput, which hand them to the registered frame listeners
 * and to Zmf, while the request and status methods pass their arguments to every Callback
 * listener.
 */
package com.cyvabex.cloud.zmf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final
class ZmfAudio {
    public static final String INPUT_CAMCORDER = "CAMCORDER";
    public static final String INPUT_VOICE_RECOGNITION = "VOICE_RECOGNITION";
    public static final String INPUT_VOICE_COMMUNICATION = "VOICE_COMMUNICATION";
    public static final String INPUT_VOICE_CALL = "VOICE_CALL";
    public static final String INPUT_VOICE_UPLINK = "VOICE_UPLINK";
    public static final String INPUT_VOICE_DOWNLINK = "VOICE_DOWNLINK";
    public static final String INPUT_MIC = "MIC";
    public static final String INPUT_DEFAULT = "DEFAULT";

    public static final String OUTPUT_VOICE_CALL = "STREAM_VOICE_CALL";
    public static final String OUTPUT_RING = "STREAM_RING";
    public static final String OUTPUT_MUSIC = "STREAM_MUSIC";

    public static final String OUTPUT_SYSTEM = "STREAM_SYSTEM";
    public static final String OUTPUT_ALARM = "STREAM_ALARM";
    public static final String OUTPUT_NOTIFICATION = "STREAM_NOTIFICATION";
    public static final String OUTPUT_DTMF = "STREAM_DTMF";

    /**
     * Input and output use the same "OBOE" id, so one string is checked against both the input and
     * output branches of the start and stop methods.
     */
    public static final String INPUT_OBOE = "OBOE";
    public static final String OUTPUT_OBOE = "OBOE";

    /**
     * Created only when the traits string contains "UACMic |" and native init returns 0; while it
     * stays null, "usb" input ids fall through to Audio.
     */
    private static UACMic sUacAudio;

    /**
     * Non-null exactly between a successful initialize and terminate; nearly every public method
     * checks it first and returns -11001 or only logs when it is null.
     */
    private static Audio sAudio;

    /**
     * These mirror the AudioManager mode values, so audioManagerModeSet can hand a validated value
     * straight to AudioManager.setMode.
     */
    public static final int MODE_NORMAL = AudioManager.MODE_NORMAL;
    public static final int MODE_RINGTONE = AudioManager.MODE_RINGTONE;
    public static final int MODE_IN_CALL = AudioManager.MODE_IN_CALL;
    public static final int MODE_IN_COMMUNICATION = AudioManager.MODE_IN_COMMUNICATION;

    /**
     * Passed through unchanged as the aecMode argument of inputStart and the Callback
     * notifications; this class never interprets them.
     */
    public static final int AEC_OFF = 0;
    public static final int AEC_ON = 1;
    public static final int AEC_AUTO = -1;

    public static final int AGC_OFF = 0;
    public static final int AGC_ON = 1;
    public static final int AGC_AUTO = -1;

    /**
     * Holds the application context taken in initialize, not the caller's context, so a
     * shorter-lived context is not kept in static state; terminate clears it.
     */
    static Context mAppCtx;

    /**
     * Kept as an int of 0 or 1 rather than a boolean so the input and output counts can add it
     * directly, making Oboe appear as one extra device.
     */
    private static int sSupportOboe = 0;

    /**
     * Sets: registering the same listener twice has no effect, and dispatch order is
     * unspecified.
     */
    private static Set<Callback> sCallbacks = new HashSet<>();
    /**
     * Frame listeners are iterated with no lock; a CopyOnWriteArraySet lets add and remove run
     * during a dispatch, and a pass already under way still sees the old contents.
     */
    private static Set<InputCallback> sInputCallbacks = new CopyOnWriteArraySet<>();
    private static Set<OutputCallback> sOutputCallbacks = new CopyOnWriteArraySet<>();

    public interface Callback {
        void inputRequestStart(String deviceId, int sampleRateHz, int channels, int aecMode, int agcMode);

        void outputRequestStart(String deviceId, int sampleRateHz, int channels);

        void inputRequestStop(String deviceId);

        void outputRequestStop(String deviceId);

        void inputDidStart(String deviceId, int sampleRateHz, int channels);

        void outputDidStart(String deviceId, int sampleRateHz, int channels);

        void inputVolume(String deviceId, int sampleRateHz, int channels, int aecMode, int agcMode);

        void outputVolume(String deviceId, int sampleRateHz, int channels, int aecMode, int agcMode);

        void audioErrorOccurred(String error);

        void audioDidResume(String reason);
    }

    public interface InputCallback {
        void onAudioInputFrame(String deviceId, int sampleRateHz, int channels, ByteBuffer byteBuffer,
                               int bytesSize, int bytesPerSample, int playOut);
    }

    public interface OutputCallback {
        void onAudioOutputFrame(String deviceId, int sampleRateHz, int channels, ByteBuffer byteBuffer);
    }

    /**
     * Additions and removals lock the set, because the notification methods iterate it under the
     * same lock on other threads.
     */
    public static void addCallback(Callback callback) {
        logInfo("addCallback " + callback);
        synchronized (sCallbacks) {
            sCallbacks.add(callback);
        }
    }

    public static void inputAddCallback(InputCallback callback) {
        sInputCallbacks.add(callback);
    }

    public static void outputAddCallback(OutputCallback callback) {
        sOutputCallbacks.add(callback);
    }

    public static void removeCallback(Callback callback) {
        logInfo("removeCallback " + callback);
        synchronized (sCallbacks) {
            sCallbacks.remove(callback);
        }
    }

    public static void inputRemoveCallback(InputCallback callback) {
        sInputCallbacks.remove(callback);
    }

    public static void outputRemoveCallback(OutputCallback callback) {
        sOutputCallbacks.remove(callback);
    }

    /**
     * Logs when Audio is not initialized but still notifies every listener. The lock is held while
     * listeners run, so a listener that adds or removes a Callback from inside a notification
     * changes the HashSet mid-iteration, which its iterator rejects with
     * ConcurrentModificationException.
     */
    public static void inputRequestStart(String deviceId, int sampleRateHz, int channels, int aecMode, int agcMode) {
        if (sAudio == null) logError("audio not initialized");
        synchronized (sCallbacks) {
            for (Callback callback : sCallbacks) {
                callback.inputRequestStart(deviceId, sampleRateHz, channels, aecMode, agcMode);
            }
        }
    }

    public static void outputRequestStart(String deviceId, int sampleRateHz, int channels) {
        if (sAudio == null) logError("audio not initialized");
        synchronized (sCallbacks) {
            for (Callback callback : sCallbacks) {
                callback.outputRequestStart(deviceId, sampleRateHz, channels);
            }
        }
    }

    public static void inputRequestStop(String deviceId) {
        if (sAudio == null) logError("audio not initialized");
        synchronized (sCallbacks) {
            for (Callback callback : sCallbacks) {
                callback.inputRequestStop(deviceId);
            }
        }
    }

    public static void outputRequestStop(String deviceId) {
        if (sAudio == null) logError("audio not initialized");
        synchronized (sCallbacks) {
            for (Callback callback : sCallbacks) {
                callback.outputRequestStop(deviceId);
            }
        }
    }

    /**
     * Logs once per listener before invoking it, so the log shows how many listeners received the
     * notification.
     */
    public static void inputDidStart(String deviceId, int sampleRateHz, int channels) {
        if (sAudio == null) logError("audio not initialized");
        synchronized (sCallbacks) {
            for (Callback callback : sCallbacks) {
                logInfo("inputDidStart callback " + deviceId);
                callback.inputDidStart(deviceId, sampleRateHz, channels);
            }
        }
    }

    public static void outputDidStart(String deviceId, int sampleRateHz, int channels) {
        if (sAudio == null) logError("audio not initialized");
        synchronized (sCallbacks) {
            for (Callback callback : sCallbacks) {
                logInfo("outputDidStart callback " + deviceId);
                callback.outputDidStart(deviceId, sampleRateHz, channels);
            }
        }
    }

    public static void inputVolume(String deviceId, int sampleRateHz, int channels, int aecMode, int agcMode) {
        if (sAudio == null) logError("audio not initialized");
        synchronized (sCallbacks) {
            for (Callback callback : sCallbacks) {
                callback.inputVolume(deviceId, sampleRateHz, channels, aecMode, agcMode);
            }
        }
    }

    public static void outputVolume(String deviceId, int sampleRateHz, int channels, int aecMode, int agcMode) {
        if (sAudio == null) logError("audio not initialized");
        synchronized (sCallbacks) {
            for (Callback callback : sCallbacks) {
                callback.outputVolume(deviceId, sampleRateHz, channels, aecMode, agcMode);
            }
        }
    }

    /**
     * Each listener's call is logged along with the error text before it is delivered.
     */
    public static void audioErrorOccurred(String error) {
        if (sAudio == null) logError("audio not initialized");
        synchronized (sCallbacks) {
            for (Callback callback : sCallbacks) {
                logInfo("audioErrorOccurred callback " + error);
                callback.audioErrorOccurred(error);
            }
        }
    }

    public static void audioDidResume(String reason) {
        if (sAudio == null) logError("audio not initialized");
        synchronized (sCallbacks) {
            for (Callback callback : sCallbacks) {
                logInfo("audioDidResume callback " + reason);
                callback.audioDidResume(reason);
            }
        }
    }

    /**
     * Synchronized on the class so two concurrent first calls cannot both create Audio. Once Audio
     * exists, later calls return 0 at once without touching Zmf or the other backends. Errors come
     * back as negative codes that match what logError2 records: -10001 for a null context and
     * -11501 when Zmf or Audio fails to start.
     */
    public static synchronized int initialize(Context appCtx) {
        if (appCtx == null) {
            logError2(10001, "android audio initialize: context is null");
            return -10001;
        }
        if (sAudio == null){
            // Zmf must start first: Audio creation, the version string and the traits checks below
            // all rely on it.
            if (Zmf.initialize(appCtx) != 0) {
                logError2(11501, "android audio initialize: failed");
                return -11501;
            }

            logInfo("initialize Audio");
            logInfo("Zmf Version: " + Zmf.getVersion());
            mAppCtx = appCtx.getApplicationContext();
            sAudio = Audio.create(mAppCtx);
            if (sAudio == null) {
                logError2(11501, "android audio initialize: sAudio is null");
                return -11501;
            } else {
                String traits = Zmf.zmfTraits();
                // Oboe support starts at 1 only when the traits string contains "Oboe |", and is
                // then kept only if Oboe.init succeeds with the device's native output sample rate
                // and frames per buffer.
                sSupportOboe = traits.contains("Oboe |") ? 1 : 0;
                if (sSupportOboe == 1) {
                    AudioManager audioManager = (AudioManager)appCtx.getSystemService(Context.AUDIO_SERVICE);
                    int sampleRate = Integer.parseInt(audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE));
                    int framesPerBuffer = Integer.parseInt(audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER));
                    sSupportOboe = Oboe.init(appCtx.getApplicationInfo().nativeLibraryDir, sampleRate, framesPerBuffer, INPUT_OBOE, OUTPUT_OBOE) ? 1 : 0;
                }
                if (Zmf.zmfTraits().contains("UACMic |")) {
                    // A failure here is only logged: sUacAudio stays null, initialize still
                    // returns 0, and USB ids are then handled by Audio.
                    try {
                        if(UACMic.uacMicInit(appCtx.getApplicationInfo().nativeLibraryDir, Build.VERSION.SDK_INT) == 0) {
                            sUacAudio = new UACMic(appCtx);
                            logInfo("created UACMic");
                        }
                    } catch (Exception e) {
                        logInfo("createUACMic error:" + e.getMessage());
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Stops every output and then every input while Audio is still set, clears sAudio, then
     * releases Oboe, the UACMic and finally Zmf. Only the Callback listeners are cleared; frame
     * listeners added with inputAddCallback or outputAddCallback stay registered. Always returns
     * 0, even when nothing was initialized.
     */
    public static synchronized int terminate() {
        trace("terminate:");
        if (sAudio != null) {
            logInfo("terminate Audio");
            sAudio.outputStopAll();
            sAudio.inputStopAll();
            sAudio = null;
            if (sSupportOboe == 1) {
                Oboe.release();
            }
            if (sUacAudio != null) {
                sUacAudio.terminate();
                sUacAudio = null;
            }
            Zmf.terminate();
        }
        if(mAppCtx != null) {
            mAppCtx = null;
        }
        synchronized (sCallbacks) {
            sCallbacks.clear();
        }
        return 0;
    }

    /**
     * FUNC: 获取当前音频的模式
     */
    public static int audioManagerModeGet() {
        // Requires both the Audio instance and the stored context, since the mode is read through
        // the system AudioManager.
        if(sAudio == null || mAppCtx == null) {
            logError2(11001, "audio not initialized");
            return -11001;
        }

        AudioManager audioMode = (AudioManager) mAppCtx.getSystemService(Context.AUDIO_SERVICE);
        int mode = audioMode.getMode();
        trace("get audioManager mode: " + mode);

        return mode;
    }

    /**
     * FUNC: 设置当前音频的模式
     */
    public static int audioManagerModeSet(int eMode) {
        if(sAudio == null || mAppCtx == null) {
            logError2(11001, "audio not initialized");
            return -11001;
        }

        // Only the four modes defined above are accepted; any other value returns -10001 and
        // leaves the system mode unchanged.
        if(eMode != MODE_NORMAL && eMode != MODE_RINGTONE && eMode != MODE_IN_CALL && eMode != MODE_IN_COMMUNICATION)
        {
            logError2(10001, "audiomanager mode invalid");
            return -10001;
        }

        trace("audioManager set to mode: " + eMode);
        int iEvent[] = {eMode};
        // The requested mode is recorded through Zmf before AudioManager.setMode is called.
        ZmfAudio.Zmf_TESSAR_RECORD("cc_a_mode", iEvent, 1, false);

        AudioManager audioMode = (AudioManager) mAppCtx.getSystemService(Context.AUDIO_SERVICE);
        audioMode.setMode(eMode);
        return 0;
    }

    /**
     * Thin forwarders to Zmf that return its result unchanged; the start and stop methods use them
     * to record events.
     */
    public static int Zmf_TESSAR_RECORD(String iEventID, int[] iEvent, int iLength, boolean needAck) {
        return Zmf.TESSAR_RECORD(iEventID, iEvent, iLength, needAck);
    }

    public static int Zmf_TESSAR_RECORD2(String iEventID, String[] iEvent, int iLength, boolean needAck) {
        return Zmf.TESSAR_RECORD2(iEventID, iEvent, iLength, needAck);
    }

    /**
     * Indexes below the Audio name table length are answered by Audio. When Oboe is supported,
     * every index at or past that length returns "OBOE" in both oName[0] and oName[1], so oName
     * must have room for two entries. Example: with a three-entry table, index 3 or any higher
     * index yields "OBOE". Otherwise the call returns -11003.
     */
    public static int inputGetName(int aIndex, String[] oName) {
        trace("inputGetName:" + aIndex + "," + oName);
        if (sAudio == null) {
            logError2(11001, "audio not initialized");
            return -11001;
        }

        if (aIndex < Audio._micName.length) {
            return sAudio.inputGetName(aIndex, oName);
        }

        if(sSupportOboe == 1) {
            oName[1] = INPUT_OBOE;
            oName[0] = INPUT_OBOE;
            return 0;
        }
        logError2(11003, "android audio inputGetName: failed");
        return -11003;
    }

    /**
     * Follows the same index rule as inputGetName, using the speaker name table, but returns
     * -11003 without logging an error when no name is found.
     */
    public static int outputGetName(int aIndex, String[] oName) {
        trace("outputGetName:" + aIndex + "," + oName);
        if (sAudio == null) {
            logError2(11001, "audio not initialized");
            return -11001;
        }

        if (aIndex < Audio._spkName.length) {
            return sAudio.outputGetName(aIndex, oName);
        }

        if(sSupportOboe == 1){
            oName[1] = OUTPUT_OBOE;
            oName[0] = OUTPUT_OBOE;
            return 0;
        }
        return -11003;
    }

    /**
     * Delegates to Audio; the Oboe and UACMic backends are not consulted for an audio source or
     * stream type.
     */
    public static int inputGetAudioSource(String aInputName) {
        trace("inputGetAudioSource:" + aInputName);
        if (sAudio == null) {
            logError2(11001, "audio not initialized");
            return -11001;
        }
        return sAudio.inputGetAudioSource(aInputName);
    }

    public static int outputGetStreamType(String aOutputName) {
        trace("outputGetStreamType:" + aOutputName);
        if (sAudio == null) {
            logError2(11001, "audio not initialized");
            return -11001;
        }
        return sAudio.outputGetStreamType(aOutputName);
    }

    /**
     * Locks the Audio instance so the query does not run while a start or stop call on the same
     * instance is under way.
     */
    public static int inputGetAudioSessionId() {
        trace("inputGetAudioSessionId");
        if (sAudio == null) {
            logError2(11001, "audio not initialized");
            return -11001;
        }

        synchronized (sAudio) {
            return sAudio.inputGetAudioSessionId();
        }
    }

    /**
     * Adds 1 when Oboe is supported. Example: Audio reporting 2 inputs with Oboe available gives
     * 3.
     */
    public static int inputGetCount() {
        trace("inputGetCount:");
        if (sAudio == null) {
            logError2(11001, "audio not initialized");
            return -11001;
        }

        return sAudio.inputGetCount()+ sSupportOboe;
    }

    public static int outputGetCount() {
        trace("outputGetCount:");
        if (sAudio == null) {
            logError2(11001, "audio not initialized");
            return -11001;
        }

        return sAudio.outputGetCount()+ sSupportOboe;
    }

    /**
     * The first event is recorded before the initialization check, so it is recorded even when the
     * call then fails with -11004 or -11001.
     */
    public static int inputStart(String aInputId, int sampleRateHz, int channels, int aecMode, int agcMode) {
        trace("inputStart:" + sampleRateHz + "," + aInputId + "," + channels + "," + aecMode + "," + agcMode);
        int iEvent[] = { -1, 101 };
        ZmfAudio.Zmf_TESSAR_RECORD("ce_event0", iEvent, 1, false);

        // Copies sAudio into a local so that a terminate running at the same time cannot change
        // which instance is checked and locked here.
        Audio audio = sAudio;
        if (audio == null) {
            logError2(11001, "audio not initialized");
            return -11001;
        }

        synchronized (audio) {
            if (aInputId == null) {
                logError2(11004,  "no audio input id");
                return -11004;
            } else if (aInputId.equals(INPUT_OBOE)) {
                if(sSupportOboe == 1) {
                    return Oboe.startRecording(0) ? 0 : -1;
                }
                return -1;
            } else if (aInputId.contains("usb") && sUacAudio != null) {
                return sUacAudio.start(aInputId, sampleRateHz, channels);
            }

            // On success a descriptive string of the start parameters is recorded; on failure a
            // separate event code is recorded and an error is logged. In both cases Audio's result
            // is returned as is.
            int error = audio.inputStart(aInputId, sampleRateHz, channels, aecMode, agcMode);
            if (error == 0) {
                String strEvent[] = {"-1",
                        "103",
                        "InputId:" + aInputId + ", SampleRateHz:" + sampleRateHz + ", Channels:" + channels + ", AecMode:" + aecMode + ", AgcMode:" + agcMode};
                ZmfAudio.Zmf_TESSAR_RECORD2("ce_event_cost", strEvent, 1, false);
            } else {
                int iEvent2[] = { -1, 100 };
                ZmfAudio.Zmf_TESSAR_RECORD("ce_event0", iEvent2, 1, false);
                logError("android audio inputStart: failed to start input");
            }
            return error;
        }
    }

    /**
     * Same flow as inputStart, except that outputs have no UACMic route, so every id other than
     * "OBOE" goes to Audio.
     */
    public static int outputStart(String aOutputId, int sampleRateHz, int channels) {
        trace("outputStart:" + sampleRateHz + "," + aOutputId + "," + channels);
        int iEvent[] = { -1, 105 };
        ZmfAudio.Zmf_TESSAR_RECORD("ce_event0", iEvent, 1, false);

        Audio audio = sAudio;
        if (audio == null) {
            logError2(11001, "audio not initialized");
            return -11001;
        }
        synchronized (audio) {
            if (aOutputId == null) {
                logError2(11004, "no audio output id");
                return -11004;
            } else if (aOutputId.equals(OUTPUT_OBOE)) {
                if(sSupportOboe == 1){
                    return Oboe.startPlayback(0) ? 0 : -1;
                }
                return -1;
            }
            int error = audio.outputStart(aOutputId, sampleRateHz, channels);
            if (error == 0) {
                String strEvent[] = {"-1",
                        "107",
                        "OutputId:" + aOutputId + ", SampleRateHz:" + sampleRateHz + ", Channels:" + channels};
                ZmfAudio.Zmf_TESSAR_RECORD2("ce_event_cost", strEvent, 1, false);
            } else {
                int iEvent2[] = { -1, 104 };
                ZmfAudio.Zmf_TESSAR_RECORD("ce_event0", iEvent2, 1, false);
            }
            return error;
        }
    }

    /**
     * The device argument is an untyped Object passed straight to Audio; null is rejected with
     * -10001 before the lock is taken.
     */
    public static int inputSetPreferredDevice(Object aDeviceId) {
        if (sAudio == null) {
            logError2(11001, "audio not initialized");
            return -11001;
        } else if (aDeviceId == null) {
            logError2(10001, "deviceInfo null");
            return -10001;
        }

        synchronized (sAudio) {
            return sAudio.inputSetPreferredDevice(aDeviceId);
        }
    }

    public static int outputSetPreferredDevice(Object aDeviceId) {
        if (sAudio == null) {
            logError2(11001, "audio not initialized");
            return -11001;
        } else if (aDeviceId == null) {
            logError2(10001, "deviceInfo null");
            return -10001;
        }

        synchronized (sAudio) {
            return sAudio.outputSetPreferredDevice(aDeviceId);
        }
    }

    /**
     * Only Audio applies usage and content type; the Oboe path is not affected.
     */
    public static int outputSetUsageAndContent(int usage, int contentType) {
        if (sAudio == null) {
            logError2(11001, "audio not initialized");
            return -11001;
        }

        synchronized (sAudio) {
            return sAudio.outputSetUsageAndContent(usage, contentType);
        }
    }

    /**
     * Returns -11001 when no UACMic was created, which tells callers that USB input is not
     * available.
     */
    public static int uacInputGetCount() {
        trace("uacInputGetCount:");
        if(sUacAudio == null) {
            logError2(11001, "uac audio is not supported");
            return -11001;
        }
        return sUacAudio.getCount();
    }

    public static int uacInputGetName(int index, String[] oName) {
        trace("inputGetName:" + index + "," + oName);
        if(sUacAudio == null) {
            logError2(11001, "uac audio is not supported");
            return -11001;
        }
        return sUacAudio.getName(index, oName);
    }

    /**
     * A null id gives -10001 here, while outputStop returns -11004 for the same case, so callers
     * comparing codes must check each method separately.
     */
    public static int inputStop(String aInputId) {
        trace("inputStop:" + aInputId);
        Audio audio = sAudio;
        if (audio == null) {
            logError2(11001, "audio not initialized");
            return -11001;
        } else if (aInputId == null) {
            logError2(10001, "no audio input id");
            return -10001;
        }

        synchronized (audio) {
            if (aInputId.equals(INPUT_OBOE)) {
                if(sSupportOboe == 1){
                    return Oboe.stopRecording() ? 0 : -1;
                }
                return -1;
            } else if (aInputId.contains("usb") && sUacAudio != null) {
                return sUacAudio.stop(aInputId);
            }
            // A stop event is recorded only when Audio reports success; failures are only logged.
            int error = audio.inputStop(aInputId);
            if (error == 0) {
                int iEvent2[] = { -1, 112 };
                ZmfAudio.Zmf_TESSAR_RECORD("ce_event0", iEvent2, 1, false);
            } else {
                logError("android audio inputStop: failed");
            }
            return error;
        }
    }

    /**
     * Every Oboe failure path returns -11004, and the Audio result is returned without recording
     * any event.
     */
    public static int outputStop(String aOutputId) {
        trace("outputStop:" + aOutputId);
        Audio audio = sAudio;
        if (audio == null) {
            logError2(11001, "audio not initialized");
            return -11001;
        } else if (aOutputId == null) {
            logError2(11004, "no audio output id");
            return -11004;
        }

        synchronized (audio) {
            if (aOutputId.equals(OUTPUT_OBOE)) {
                if(sSupportOboe == 1){
                    return Oboe.stopPlayback() ? 0 : -11004;
                }
                return -11004;
            }
            return audio.outputStop(aOutputId);
        }

    }

    /**
     * Oboe recording and every UACMic input are stopped first, without checking their results;
     * only Audio's result decides the return value and whether the stop event is recorded.
     */
    public static int inputStopAll() {
        trace("inputStopAll:");
        Audio audio = sAudio;
        if (audio == null) {
            logError2(11001, "audio not initialized");
            return -11001;
        }

        synchronized (audio) {
            if(sSupportOboe == 1)
                Oboe.stopRecording();
            if (sUacAudio != null)
                sUacAudio.stopAll();

            int error = audio.inputStopAll();
            if (error == 0) {
                int iEvent2[] = { -1, 112 };
                ZmfAudio.Zmf_TESSAR_RECORD("ce_event0", iEvent2, 1, false);
            }
            return error;
        }
    }

    /**
     * Stops Oboe playback, ignoring its result, and then returns whatever Audio reports.
     */
    public static int outputStopAll() {
        trace("outputStopAll:");
        Audio audio = sAudio;
        if (audio == null) {
            logError2(11001, "audio not initialized");
            return -11001;
        }
        synchronized (audio) {
            if(sSupportOboe == 1)
                Oboe.stopPlayback();
            return audio.outputStopAll();
        }
    }

    static private void trace(String msg) {
        logInfo("ZmfAudio." + msg);
    }

    /**
     * Log levels run 0 to 3, from debug to error, and are passed to Zmf's logger.
     */
    static public void logDebug(String msg) {
        Zmf.zmfLog(0, msg);
    }

    static public void logInfo(String msg) {
        Zmf.zmfLog(1, msg);
    }

    static public void logWarn(String msg) {
        Zmf.zmfLog(2, msg);
    }

    static public void logError(String msg) {
        Zmf.zmfLog(3, msg);
    }

    /**
     * Stores the code as Zmf's last error before logging, so callers that get a negative return
     * can also read the matching message from Zmf.
     */
    static public void logError2(int error, String msg) {
        Zmf.zmfSetError(error, msg);
        Zmf.zmfLog(3, msg);
    }

    /**
     * Frame listeners see each captured buffer before Zmf.onAudioInput does, and they get the same
     * ByteBuffer object. If Audio is not initialized, the frame is dropped and only an error is
     * logged.
     */
    static public void onInput(String inputId, int sampleRate, int channels, ByteBuffer byteBuffer,
                                int lengthInByte, int bytesPerSamp, int microphoneDelayInMs) {
        if (sAudio == null) {
            logError("audio not initialized");
        } else {
            for (InputCallback cb : sInputCallbacks) {
                cb.onAudioInputFrame(inputId, sampleRate, channels, byteBuffer,
                        lengthInByte, bytesPerSamp, microphoneDelayInMs);
            }
            Zmf.onAudioInput(inputId, sampleRate, channels, byteBuffer,
                    lengthInByte, bytesPerSamp, microphoneDelayInMs);
        }
    }

    /**
     * Stop notices reach only Zmf; neither frame listeners nor Callback listeners are told.
     */
    static public void onInputDidStop(String inputId) {
        trace("onInputDidStop:" + inputId);
        if (sAudio == null) {
            logError("audio not initialized");
        } else {
            Zmf.onAudioInputDidStop(inputId);
        }
    }

    /**
     * The order is reversed from onInput: Zmf.onAudioOutput runs first, so listeners see the
     * buffer as it stands after Zmf has handled it.
     */
    static public void onOutput(String outputId, int sampleRate, int channels, ByteBuffer byteBuffer) {
        if (sAudio == null) {
            logError("audio not initialized");
        } else {
            Zmf.onAudioOutput(outputId, sampleRate, channels, byteBuffer);
            for (OutputCallback cb : sOutputCallbacks) {
                cb.onAudioOutputFrame(outputId, sampleRate, channels, byteBuffer);
            }
        }
    }

    static public void onOutputDidStop(String outputId) {
        trace("onOutputDidStop:" + outputId);
        if (sAudio == null) {
            logError("audio not initialized");
        } else {
            Zmf.onAudioOutputDidStop(outputId);
        }
    }
}
