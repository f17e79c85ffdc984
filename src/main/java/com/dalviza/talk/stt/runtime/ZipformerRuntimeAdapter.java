/*
 * Transcribes a file by creating a native recognizer, decoding once and releasing it, so no native
 * state outlives a call. Model file paths come from the lease's root directory joined with the
 * requirement's four names, and the options supply the thread count and provider. A zero handle
 * becomes a MODEL_INCOMPATIBLE error, and decode failures are mapped through ZipformerUtil.
 */
package com.dalviza.talk.stt.runtime;

import android.content.res.AssetManager;

import java.io.File;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.AsrEngine;
import unnamed.BackendRequirement;
import unnamed.ModelLease;
import unnamed.SttError;
import unnamed.SttErrorCode;
import unnamed.SttException;
import unnamed.TelemetrySink;
import unnamed.ZipformerUtil;

/**
 * The Zipformer engine over a leased model: the native recognizer (sherpa-onnx-jni) opened on the
 * model's encoder, decoder, joiner and tokens, decoding one audio file per call.
 */
public final class ZipformerRuntimeAdapter implements AsrEngine {
    /**
     * model.model.rootDirectory is the base against which every file name in requirement is
     * resolved.
     */
    public final ModelLease model;
    public final BackendRequirement requirement;
    /**
     * transcribe reads only numThreads and provider from it.
     */
    public final ZipformerRuntimeOptions options;
    public final AssetManager assetManager;
    public final ZipformerNativeLibrary nativeLibrary;
    public final TelemetrySink listener;

    public ZipformerRuntimeAdapter(ModelLease model, BackendRequirement requirement, ZipformerRuntimeOptions options,
                                   AssetManager assetManager, ZipformerNativeLibrary nativeLibrary, TelemetrySink listener) {
        this.model = model;
        this.requirement = requirement;
        this.options = options;
        this.assetManager = assetManager;
        this.nativeLibrary = nativeLibrary;
        this.listener = listener;
    }

    /** Default-argument bridge: mask bit 16 puts ZipformerNativeLibrary.INSTANCE in place of nativeLibrary. */
    public ZipformerRuntimeAdapter(ModelLease model, BackendRequirement requirement, ZipformerRuntimeOptions options, AssetManager assetManager,
                                   ZipformerNativeLibrary nativeLibrary, TelemetrySink listener, int mask, DefaultConstructorMarker marker) {
        // Only bit 16 is tested, so mask 17 acts like 16, and any other bits leave nativeLibrary
        // as passed.
        this(model, requirement, options, assetManager, (mask & 16) != 0 ? ZipformerNativeLibrary.INSTANCE : nativeLibrary, listener);
    }

    @Override
    public String transcribe(File audio) {
        // Comes first so the static native methods below can bind before nativeCreate is called.
        nativeLibrary.ensureLoaded();
        File root = model.model.rootDirectory;
        long handle = nativeCreate(new File(root, requirement.encoder).getPath(), new File(root, requirement.decoder).getPath(),
                new File(root, requirement.joiner).getPath(), new File(root, requirement.tokens).getPath(), options.numThreads, options.provider);
        // The throw sits before the try block, so a failed creation is never passed to
        // nativeRelease.
        if (handle == 0L) {
            throw new SttException(new SttError(SttErrorCode.MODEL_INCOMPATIBLE, "The recognizer did not open " + root, false, null, null, 28));
        }
        try {
            String text = nativeDecodeFile(handle, audio.getPath());
            // A null result becomes an empty string; otherwise surrounding whitespace is trimmed.
            return text == null ? "" : text.trim();
        } catch (RuntimeException | UnsatisfiedLinkError failure) {
            // UnsatisfiedLinkError is caught too, so a missing native symbol during decoding
            // surfaces as SttException rather than as an Error.
            throw new SttException(ZipformerUtil.toErrorInfo(failure));
        } finally {
            // Runs whether decoding returned or threw, releasing each created handle once.
            nativeRelease(handle);
        }
    }

    public static native long nativeCreate(String encoder, String decoder, String joiner, String tokens, int numThreads, String provider);

    public static native String nativeDecodeFile(long handle, String audioPath);

    public static native void nativeRelease(long handle);
}
