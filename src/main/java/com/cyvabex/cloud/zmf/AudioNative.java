/*
 * Audio backend that hands input and output to JNI functions, translating the caller's device name
 * into an Android source or stream-type constant first.
 */
package com.cyvabex.cloud.zmf;

class AudioNative extends Audio {

    /**
     * Called by Audio.create before construction; only a return of 0 leads to an instance being
     * created.
     */
    public static native int nvInit(String libdir, int api);

    public static native int nvTerm();

    public static native int nvInputStart(int source, String id, int sampleRateInHz);

    public static native int nvOutputStart(int streamType, String id, int sampleRateInHz);

    public static native int nvInputStop();

    public static native int nvOutputStop();

    public AudioNative() {
    }

    @Override
    public int inputGetAudioSessionId() {
        return 0;
    }

    @Override
    public int inputSetPreferredDevice(Object device) {
        return 0;
    }

    /**
     * Only the source and sample rate reach native code; channelCount, sourceFormat and
     * bufferCount are not passed on. An unknown id returns -1 without calling native code.
     */
    @Override
    public int inputStart(String id, int sampleRateInHz, int channelCount, int sourceFormat, int bufferCount) {
        int source = inputGetAudioSource(id);
        if (source < 0) {
            ZmfAudio.logError("invalid inputId");
            return -1;
        }
        return nvInputStart(source, id, sampleRateInHz);
    }

    /**
     * The id is not used: stopping one input and stopping all make the same native call.
     */
    @Override
    public int inputStop(String id) {
        return nvInputStop();
    }

    @Override
    public int inputStopAll() {
        return nvInputStop();
    }

    @Override
    public int outputSetPreferredDevice(Object device) {
        return 0;
    }

    @Override
    public int outputStart(String id, int sampleRateInHz, int channelCount) {
        // Same name lookup as input, against the speaker table.
        int streamType = outputGetStreamType(id);
        if (streamType < 0) {
            ZmfAudio.logError("invalid outputId");
            return -1;
        }
        return nvOutputStart(streamType, id, sampleRateInHz);
    }

    @Override
    public int outputStop(String id) {
        return nvOutputStop();
    }

    @Override
    public int outputStopAll() {
        return nvOutputStop();
    }
}
