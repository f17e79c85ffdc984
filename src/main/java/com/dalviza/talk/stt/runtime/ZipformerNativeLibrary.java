/*
 * Loads the sherpa-onnx-jni native library through the INSTANCE singleton and skips the load once
 * a call has succeeded.
 */
package com.dalviza.talk.stt.runtime;

import unnamed.SttError;
import unnamed.SttErrorCode;
import unnamed.SttException;

public final class ZipformerNativeLibrary {
    /**
     * Volatile, so the flag written under the lock is seen by every thread that reads it.
     */
    public static volatile boolean loaded;
    public static final ZipformerNativeLibrary INSTANCE = new ZipformerNativeLibrary();

    public final synchronized void ensureLoaded() {
        if (loaded) {
            return;
        }
        try {
            System.loadLibrary("sherpa-onnx-jni");
            // The flag is set only after a successful load, so a failure leaves it false and the
            // next call tries again. The failure is reported as NATIVE_LIBRARY_LOAD_FAILED.
            loaded = true;
        } catch (UnsatisfiedLinkError error) {
            String message = error.getMessage();
            throw new SttException(new SttError(SttErrorCode.NATIVE_LIBRARY_LOAD_FAILED,
                    "Unable to load sherpa-onnx-jni: ".concat(message == null ? "unknown" : message),
                    false, null, null, 28));
        }
    }
}
