/*
 * Reference-counted microphone-input monitor built on a singleton and static state. startListening
 * and stopListening pass the requester to acquire and release. Only when those return true do they
 * post work to AudioThread.handler and, on API 29 and later, register or unregister a recording
 * callback with the AudioManager. The manager and callback kept in static fields are what
 * stopListening unregisters, so on those versions it expects an earlier successful startListening.
 * hasActiveRecording reads the same statics to tell whether an unsilenced voice-communication
 * capture is running.
 */
package unnamed;

import android.app.Application;
import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks audio input usage and reports active voice-communication recordings.
 */
public final class AudioInputMonitor extends ReferenceCounter {
    public static int mode;
    public static int retryCount;
    public static int sessionId;
    public static int state;
    public static int audioSource;
    public static boolean recording;
    /**
     * When non-null, hasActiveRecording judges activity from this session and the recording flag
     * alone and does not query the system.
     */
    public static AudioInputSession activeSession;
    public static AudioManager audioManager;
    public static RecordingStateCallback recordingCallback;
    public static final AudioInputMonitor INSTANCE;
    public static final ArrayList listeners;

    static {
        AudioInputMonitor monitor = new AudioInputMonitor(3, false);
        INSTANCE = monitor;
        listeners = new ArrayList();
    }

    public AudioInputMonitor(int type, boolean flag) {
        super(type, flag);
    }

    /**
     * If acquire(requester) returns false, callback is invoked at once with TRUE on the calling
     * thread, and nothing is posted or registered; a null callback is skipped. If it returns true,
     * callback is handed to the posted DispatchTask2 instead.
     */
    public final void startListening(int requester, kotlin.jvm.functions.Function1 callback) {
        if (this.acquire(requester)) {
            Logger.log(3, "JTAudio.Input", "initialize");
            AudioThread.handler.post(new DispatchTask2(callback, 4));
            // Below API 29 only the posted task runs; the recording-configuration API is not
            // touched.
            if (SdkUtils.isAtLeast(29)) {
                Application context = AppContext2.get();
                audioManager = NetworkUtils.getAudioManager(context);

                // Logs a snapshot of every recording already active at start, one line per
                // configuration with session id, source name and silenced flag.
                List<AudioRecordingConfiguration> activeRecordingConfigurations = audioManager.getActiveRecordingConfigurations();
                CommonUtils.logValue("activeRecordingConfigurations, size=", activeRecordingConfigurations.size(), 3, "JTAudio.Input");

                for (AudioRecordingConfiguration it : activeRecordingConfigurations) {
                    int clientSessionId = it.getClientAudioSessionId();
                    int clientSource = it.getClientAudioSource();
                    String sourceName = audioSourceName(clientSource);
                    boolean silenced = it.isClientSilenced();
                    Logger.log(3, "JTAudio.Input", it + ", " + clientSessionId + ", " + sourceName + ", " + silenced);
                }

                recordingCallback = new RecordingStateCallback();
                // Callback events arrive on AudioThread.handler, the same handler that runs the
                // posted tasks.
                audioManager.registerAudioRecordingCallback(recordingCallback, AudioThread.handler);
                return;
            }
        } else if (callback != null) {
            callback.invoke(Boolean.TRUE);
        }
    }

    /**
     * Returns the result of release(requester); when it is false, nothing is posted or
     * unregistered.
     */
    public final boolean stopListening(int requester) {
        boolean result = release(requester);
        if (result) {
            Logger.log(3, "JTAudio.Input", "release");
            AudioThread.handler.post(new DispatchRunnable2(7));
            if (SdkUtils.isAtLeast(29)) {
                AudioManager manager = audioManager;

                RecordingStateCallback callback = recordingCallback;

                // Clearing both fields after unregistering lets a later startListening register
                // afresh.
                manager.unregisterAudioRecordingCallback(callback);
                audioManager = null;
                recordingCallback = null;
            }
            return true;
        }
        return false;

    }

    /**
     * A non-null activeSession decides alone: e.g. a session with a recorder but recording false
     * returns false without checking system recording configurations.
     */
    public static boolean hasActiveRecording() {
        AudioInputSession session = activeSession;
        if (session != null) {
            if (session.recorder != null && recording) {
                return true;
            }
        } else if (SdkUtils.isAtLeast(29)) {

            // Outside a listening period a fresh AudioManager is fetched for this call and not
            // cached.
            AudioManager manager = audioManager;
            if (manager == null) {
                Application context = AppContext2.get();
                manager = NetworkUtils.getAudioManager(context);
            }

            List<AudioRecordingConfiguration> configurations = manager.getActiveRecordingConfigurations();

            for (AudioRecordingConfiguration it : configurations) {
                // 7 is the voice-communication audio source
                if (it.getClientAudioSource() == 7 && !it.isClientSilenced()) {
                    int clientSessionId = it.getClientAudioSessionId();
                    int clientSource = it.getClientAudioSource();
                    String source = audioSourceName(clientSource);
                    // Silenced is logged as a literal false because only unsilenced clients reach
                    // this branch; the first match ends the scan.
                    Logger.log(3, "JTAudio.Input", it + ", " + clientSessionId + ", " + source + ", " + false);
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Source 8 and any unlisted value fall through to decimal text, e.g. 8 gives "8" and 42 gives
     * "42".
     */
    public static String audioSourceName(int constant) {

        String name;
        switch (constant) {
            case 0:
                name = "DEFAULT";
                break;
            case 1:
                name = "MIC";
                break;
            case 2:
                name = "VOICE_UPLINK";
                break;
            case 3:
                name = "VOICE_DOWNLINK";
                break;
            case 4:
                name = "VOICE_CALL";
                break;
            case 5:
                name = "CAMCORDER";
                break;
            case 6:
                name = "VOICE_RECOGNITION";
                break;
            case 7:
                name = "VOICE_COMMUNICATION";
                break;
            case 8:
            default:
                name = String.valueOf(constant);
                break;
            case 9:
                name = "UNPROCESSED";
                break;
            case 10:
                name = "VOICE_PERFORMANCE";
        }

        return name;
    }
}
