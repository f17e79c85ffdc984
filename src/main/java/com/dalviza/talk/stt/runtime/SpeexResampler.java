/*
 * Wraps a native resampler handle. process pushes samples through it and, when flush is set,
 * appends whatever the native side still buffers. close destroys the handle once and sets it to
 * zero, so later process calls fail with an illegal-state error instead of touching freed memory.
 */
package com.dalviza.talk.stt.runtime;

import unnamed.ArrayJoiner;
import unnamed.Preconditions2;
import unnamed.SpeechResampler;

public final class SpeexResampler implements SpeechResampler {
    public long nativeHandle;

    @Override
    public short[] process(short[] samples, boolean flush) {
        long handle = nativeHandle;
        if (handle == 0L) {
            Preconditions2.throwIllegalState("Speex resampler is closed");
            return null;
        }
        short[] result = SpeexResamplerNative.nativeProcess(handle, samples);
        if (!flush) return result;
        short[] tail = SpeexResamplerNative.nativeFlush(handle);
        // Empty halves are returned as they are, so the copy below runs only when both the
        // converted output and the tail hold samples.
        if (result.length == 0) return tail;
        if (tail.length == 0) return result;
        short[] combined = new short[result.length + tail.length];
        ArrayJoiner.copyInto(result, combined, 0, 14);
        ArrayJoiner.copyInto(tail, combined, result.length, 12);
        return combined;
    }

    @Override
    public void close() {
        long handle = nativeHandle;
        if (handle == 0L) return;
        // Zeroing the handle before destroying it makes a second close return early.
        nativeHandle = 0L;
        SpeexResamplerNative.nativeDestroy(handle);
    }
}
