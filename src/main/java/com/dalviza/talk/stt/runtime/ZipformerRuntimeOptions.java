package com.dalviza.talk.stt.runtime;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** How the Zipformer engine runs: its decoding threads, active paths, execution provider and close wait. */
public final class ZipformerRuntimeOptions {
    public final int numThreads;
    public final int maxActivePaths;
    public final String provider;
    public final long closeWaitMs;

    public ZipformerRuntimeOptions(int numThreads, int maxActivePaths, String provider, long closeWaitMs) {
        this.numThreads = numThreads;
        this.maxActivePaths = maxActivePaths;
        this.provider = provider;
        this.closeWaitMs = closeWaitMs;
    }

    /** Default-argument bridge: each bit of mask (1, 2, 4, 8) puts the default of that argument in its place. */
    public ZipformerRuntimeOptions(int numThreads, int maxActivePaths, String provider, long closeWaitMs, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 2 : numThreads, (mask & 2) != 0 ? 4 : maxActivePaths, (mask & 4) != 0 ? "cpu" : provider,
                (mask & 8) != 0 ? 2000L : closeWaitMs);
    }
}
