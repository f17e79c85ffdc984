/*
 * Audio backend built on OpenSL ES whose start and stop methods call straight into JNI functions
 * with no arguments.
 */
package com.cyvabex.cloud.zmf;

import android.annotation.TargetApi;
import android.content.Context;

class AudioOpenSLES extends Audio {

    /**
     * Audio.create calls this only on devices with the low-latency audio feature, and constructs
     * the class only when it returns 0.
     */
    public static native int slInit(String libdir, int api);

    public static native int slTerm();

    public static native int slInputStart();

    public static native int slOutputStart();

    public static native int slInputStop();

    public static native int slOutputStop();

    @TargetApi(17)
    public AudioOpenSLES(Context ctx) {
        ZmfAudio.logInfo("Use OpenSL Audio");
    }

    @Override
    public int inputGetAudioSessionId() {
        return 0;
    }

    @Override
    public int inputSetPreferredDevice(Object device) {
        return 0;
    }

    @Override
    public int inputStart(String id, int sampleRateInHz, int channelCount, int sourceFormat, int bufferCount) {
        // None of the id, rate, channel, format or buffer arguments reach the native call, so any
        // name is accepted.
        return slInputStart();
    }

    @Override
    public int inputStop(String id) {
        // The id is ignored here as well; stopping one and stopping all are identical.
        return slInputStop();
    }

    @Override
    public int inputStopAll() {
        return slInputStop();
    }

    @Override
    public int outputSetPreferredDevice(Object device) {
        return 0;
    }

    @Override
    public int outputStart(String id, int sampleRateInHz, int channelCount) {
        return slOutputStart();
    }

    @Override
    public int outputStop(String id) {
        return slOutputStop();
    }

    @Override
    public int outputStopAll() {
        return slOutputStop();
    }
}
