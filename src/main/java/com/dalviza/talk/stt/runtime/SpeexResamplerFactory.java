/*
 * Chooses a resampler that converts a source sample rate to 16000 Hz. A 16 kHz source gets a
 * passthrough and never loads the native library. Any other positive rate forces the lazy native
 * loader first, then wraps the created native handle in a SpeexResampler. A rate of zero or less
 * is rejected.
 */
package com.dalviza.talk.stt.runtime;

import unnamed.DispatchingCallback;
import unnamed.Lazy;
import unnamed.LazyKt;
import unnamed.LazyThreadSafetyMode;
import unnamed.ObjectProvider;
import unnamed.PassthroughResampler;
import unnamed.Preconditions2;
import unnamed.SpeechResampler;

public final class SpeexResamplerFactory {
    public static final SpeexResamplerFactory INSTANCE = new SpeexResamplerFactory();
    /**
     * The synchronized lazy value lets only one thread run the library load, and only once.
     */
    public static final Lazy nativeLoader = LazyKt.lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        new ObjectProvider(10)
    );

    public static SpeechResampler create(int sourceSampleRateHz) {
        if (sourceSampleRateHz <= 0) {
            DispatchingCallback.throwIllegalArgument("sourceSampleRateHz must be greater than zero");
            return null;
        }
        if (sourceSampleRateHz == 16_000) return new PassthroughResampler();
        // The value is read only for its side effect, which guarantees the library is loaded
        // before the first native call.
        nativeLoader.getValue();
        long handle = SpeexResamplerNative.nativeCreate(
            sourceSampleRateHz,
            16000,
            4,
            true
        );
        // A zero handle means native creation failed; zero is also the "closed" marker that
        // SpeexResampler checks.
        if (handle == 0L) {
            Preconditions2.throwIllegalState("Speex resampler creation failed");
            return null;
        }
        SpeexResampler created = new SpeexResampler();
        created.nativeHandle = handle;
        return created;
    }
}
