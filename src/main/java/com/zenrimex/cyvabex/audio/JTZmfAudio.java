/*
 * Wraps the ZmfAudio engine for call audio input and output. The singleton constructor initialises
 * ZmfAudio once, on the first getInstance call, while the static callback methods go straight to
 * ZmfAudio without that step. inputStart picks a source and a sampling rate from its indexes or,
 * when they are out of range, from a retry count. outputStart tries each output rate until one
 * starts.
 */
package com.zenrimex.cyvabex.audio;

import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.RomUtils;
import com.cyvabex.cloud.zmf.ZmfAudio;

public class JTZmfAudio {

    // Inputs
    public static final boolean sPreferInputSampling44100;
    public static final int[] INPUT_SAMPLING_RATES = new int[]{16000, 44100};
    public static final String[] INPUT_SOURCES = new String[] {"VOICE_COMMUNICATION", "MIC", "DEFAULT"};
    /**
     * Updated by every inputStart call with the source it tried, whether or not starting
     * succeeded.
     */
    public static String LAST_INPUT_SOURCE = "VOICE_COMMUNICATION";

    // Outputs
    public static final int[] OUTPUT_SAMPLING_RATES = new int[]{16000, 44100};

    static {
        // Computed once, from a ROM check, when the class loads. When it is set, rate choices made
        // from the attempt count start at 44100 instead of 16000.
        sPreferInputSampling44100 = RomUtils.isSamsung();
    }

    public static JTZmfAudio getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static void addCallback(ZmfAudio.Callback callback) {
        ZmfAudio.addCallback(callback);
    }

    public static void removeCallback(ZmfAudio.Callback callback) {
        ZmfAudio.removeCallback(callback);
    }

    public static abstract class SingletonHolder {
        public static final JTZmfAudio INSTANCE;
        static {
            INSTANCE = new JTZmfAudio();
        }
    }

    public JTZmfAudio() {
        ZmfAudio.initialize(JTApp.sContext);
    }

    public int inputStart(int attempt, int sourceIndex, int samplingIndex) {
        // Out-of-range indexes are derived from the attempt count instead
        String source = INPUT_SOURCES[sourceIndex >= INPUT_SOURCES.length ? attempt % INPUT_SOURCES.length : sourceIndex];
        int samplingRateIndex;
        if (samplingIndex < INPUT_SAMPLING_RATES.length) {
            samplingRateIndex = samplingIndex;
        } else {
            // With an out-of-range sourceIndex, the rate changes only after all three sources have
            // been tried. Example: attempt 4 with both indexes out of range gives source 4 % 3 =
            // 1, MIC, and rate index 4 / 3 % 2 = 1, 44100; the preference flag would shift it to
            // 0, 16000.
            samplingRateIndex = attempt / (sourceIndex >= INPUT_SOURCES.length ? INPUT_SOURCES.length : 1) % INPUT_SAMPLING_RATES.length;
        }
        if (samplingIndex >= INPUT_SAMPLING_RATES.length && sPreferInputSampling44100) {
            samplingRateIndex = (samplingRateIndex + 1) % INPUT_SAMPLING_RATES.length;
        }
        int samplingRate = INPUT_SAMPLING_RATES[samplingRateIndex];
        LogUtils.d("JTAudio.Input", "inputStart source=" + source + ", sampling=" + samplingRate);
        LAST_INPUT_SOURCE = source;
        int result = ZmfAudio.inputStart(source, samplingRate, 0, 1, 1);
        LogUtils.d("JTAudio.Input", "inputStart result=" + result);
        return result;
    }

    public int getInputGetAudioSessionId() {
        return ZmfAudio.inputGetAudioSessionId();
    }

    public void outputStart() {
        // Tries 16000 then 44100 and stops at the first result of 0. If both fail, the last
        // failure is only logged and nothing is returned.
        for (int samplingRate : OUTPUT_SAMPLING_RATES) {
            int result;
            LogUtils.d("JTAudio.Output", "outputStart source=" + "STREAM_VOICE_CALL" + ", sampling=" + samplingRate);
            result = ZmfAudio.outputStart("STREAM_VOICE_CALL", samplingRate, 0);
            LogUtils.d("JTAudio.Output", "outputStart result=" + result);
            if (result == 0) {
                break;
            }
        }
    }

    public boolean inputStopAll() {
        LogUtils.d("JTAudio.Input", "inputStopAll");
        int result = ZmfAudio.inputStopAll();
        LogUtils.d("JTAudio.Input", "inputStopAll result=" + result);
        // Turns the engine's result code into a boolean, treating 0 as success.
        return result == 0;
    }

    public boolean outputStopAll() {
        LogUtils.d("JTAudio.Output", "outputStopAll");
        int result = ZmfAudio.outputStopAll();
        LogUtils.d("JTAudio.Output", "outputStopAll result=" + result);
        return result == 0;
    }
}
