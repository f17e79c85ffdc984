/*
 * Builds a speech-to-text session from the runtime config. It first derives a finite native close
 * budget, then wires the ASR engine factory, optional punctuation or capitalization
 * post-processing, resident VAD and a recognizer host. It then claims the single instance-governor
 * slot, creates the native engine and returns a closeable session. create and createExplicit
 * differ only in retainExplicitRuntime, which adds an explicit coroutine runtime, a
 * post-processing runner and a timeout guard. If the slot is already held, a CloseBudgetException
 * is thrown instead.
 */
package com.dalviza.talk.stt.runtime;

import android.content.res.AssetManager;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;

import unnamed.ArtifactStoreConfig;
import unnamed.AudioIngestion;
import unnamed.AudioIngestionConfig;
import unnamed.Callbacks;
import unnamed.CapitalizerPipeline;
import unnamed.CloseBudgetException;
import unnamed.Closeable2;
import unnamed.CoroutineDispatchers;
import unnamed.CoroutineOwner;
import kotlinx.coroutines.BuildersKt;
import unnamed.CrashSink;
import unnamed.DefaultInstanceGovernor;
import unnamed.DispatchingCallback;
import unnamed.Duration;
import unnamed.DurationKt;
import unnamed.DurationUnit;
import unnamed.EmptyAudioIngestion;
import unnamed.EngineBinding;
import unnamed.EngineSupplier;
import unnamed.Exceptions;
import unnamed.GovernorFailedException;
import unnamed.GovernorFailure;
import unnamed.GovernorToken;
import unnamed.GuardedConsumer;
import unnamed.InstanceGovernor;
import unnamed.LidRuntime;
import unnamed.LogSink;
import unnamed.LongRange;
import unnamed.ModelArtifact;
import unnamed.MultiCaseContinuation;
import unnamed.NlpPostProcessing;
import unnamed.NoOpProcessors;
import unnamed.ObjectProvider;
import unnamed.PointerInputEvent;
import unnamed.PostProcessAdapter;
import unnamed.PostProcessingRunner;
import unnamed.PostProcessorFunction;
import unnamed.PunctuationPipeline;
import unnamed.RangesKt;
import unnamed.ResidentVadManager;
import unnamed.ResourceState;
import unnamed.SessionState;
import unnamed.ShutdownHook;
import unnamed.Suppressions;
import unnamed.SuspendResource;
import unnamed.TelemetrySink;
import unnamed.TimeBudget;
import unnamed.TimeoutGuard;
import unnamed.TraceListener;
import unnamed.VadFactory;
import unnamed.ZipformerEngineHost;

/**
 * Entry point for the Zipformer-backed speech-to-text SDK.
 */
public final class ZipformerSpeechToTextSdkFactory {
    public static final ZipformerSpeechToTextSdkFactory INSTANCE = new ZipformerSpeechToTextSdkFactory();

    /**
     * Builds a session without the explicit runtime, so audio ingestion falls back to the empty
     * ingestion and the recognizer gets the post-processing function directly.
     */
    public final SuspendResource create(ArtifactStoreConfig artifactStoreConfig, ZipformerSdkRuntimeConfig sdkConfig) {
        return createSession(artifactStoreConfig, sdkConfig, false);
    }

    /**
     * Builds a session that keeps an explicit coroutine runtime, whose lifetime is bounded by the
     * maximum native close budget in whole milliseconds.
     */
    public final SuspendResource createExplicit(ArtifactStoreConfig artifactStoreConfig, ZipformerSdkRuntimeConfig sdkConfig) {
        return createSession(artifactStoreConfig, sdkConfig, true);
    }

    public static Closeable2 createSession(ArtifactStoreConfig artifactStoreConfig, ZipformerSdkRuntimeConfig sdkConfig, boolean retainExplicitRuntime) {
        // When no quarantine monitor is configured, one is built around the trace listener, which
        // may itself be null.
        TelemetrySink quarantine = sdkConfig.getQuarantineMonitor();
        if (quarantine == null) {
            quarantine = new TelemetrySink(sdkConfig.getTraceListener());
        }
        TraceListener traceListener = sdkConfig.getTraceListener();
        CrashSink trace = traceListener == null
            ? null
            : new CrashSink(traceListener, 1);

        long closeWaitMs = sdkConfig.getRuntimeOptions().getCloseWaitMs();
        LidRuntime lidRuntime = sdkConfig.getLidRuntime();
        // LID gets at least 15000 ms; for example, a configured 3000 ms still counts as 15000 ms.
        // Without a LID runtime it adds nothing.
        long lidRequestTimeoutMs = lidRuntime == null ? 0L : Math.max(lidRuntime.options.requestTimeoutMs, 15000L);
        NlpPostProcessing nlpPostProcessing = sdkConfig.getNlpPostProcessing();
        // Punctuation adds 5000 ms only when post-processing is configured with an artifact.
        long punctuationRequestTimeoutMs = nlpPostProcessing == null || nlpPostProcessing.artifact == null
            ? 0L
            : 5000L;
        long oneSecond = DurationKt.toDuration(1, DurationUnit.SECONDS);
        // The close budget is the configured wait plus one second, so closeWaitMs 2000 gives 3 s.
        long closeBudget = Duration.plus(DurationKt.toDuration(closeWaitMs, DurationUnit.MILLISECONDS), oneSecond);

        // Doubles the close budget, saturating to the infinite durations on overflow.
        long doubledBudget = closeBudget;
        if (!Duration.isInfinite(closeBudget)) {
            // The low bit of the raw duration selects its unit: 0 means the shifted value holds
            // nanoseconds, 1 means milliseconds.
            long value = closeBudget >> 1;
            long doubled = value * 2L;
            if (((int) closeBudget & 1) == 0) {
                // Nanosecond values of this size cannot overflow when doubled, so they stay in
                // nanoseconds.
                if (-2147483647L <= value && value < 2147483648L) {
                    doubledBudget = DurationKt.durationOfNanos(doubled);
                } else if (doubled / 2L != value) {
                    long millis = value / 1000000L;
                    long doubledMillis = millis * 2L;
                    long roundedMillis = (value - millis * 1000000L) * 2L / 1000000L + doubledMillis;
                    if (doubledMillis / 2L == millis && (roundedMillis ^ doubledMillis) >= 0L) {
                        doubledBudget = DurationKt.durationOfMillis(RangesKt.coerceIn(roundedMillis,
                            new LongRange(-4611686018427387903L, 4611686018427387903L)));
                    } else if (Integer.signum(2) * Long.signum(value) > 0) {
                        doubledBudget = Duration.INFINITE;
                    } else {
                        doubledBudget = Duration.NEG_INFINITE;
                    }
                } else {
                    // A doubled nanosecond count outside the nanosecond range is stored as
                    // milliseconds instead.
                    doubledBudget = -4611686018426999999L <= doubled && doubled < 4611686018427000000L
                        ? DurationKt.durationOfNanos(doubled)
                        : DurationKt.durationOfMillis(doubled / 1000000L);
                }
            } else if (doubled / 2L == value) {
                doubledBudget = DurationKt.durationOfMillis(RangesKt.coerceIn(doubled,
                    new LongRange(-4611686018427387903L, 4611686018427387903L)));
            } else if (Integer.signum(2) * Long.signum(value) <= 0) {
                doubledBudget = Duration.NEG_INFINITE;
            } else {
                doubledBudget = Duration.INFINITE;
            }
        }

        // The native budget is the doubled budget plus 5 s, the LID and punctuation timeouts, and
        // one second. For closeWaitMs 2000 with LID and punctuation that is 6 + 5 + 15 + 5 + 1 =
        // 32 s.
        long maxNativeCloseBudget = Duration.plus(
            Duration.plus(
                Duration.plus(
                    Duration.plus(doubledBudget, DurationKt.toDuration(5000L, DurationUnit.MILLISECONDS)),
                    DurationKt.toDuration(lidRequestTimeoutMs, DurationUnit.MILLISECONDS)),
                DurationKt.toDuration(punctuationRequestTimeoutMs, DurationUnit.MILLISECONDS)),
            oneSecond);
        // A huge closeWaitMs can make either budget infinite; such a config is rejected before
        // anything native is created.
        if (!Duration.isFinite(closeBudget) || !Duration.isFinite(maxNativeCloseBudget)) {
            DispatchingCallback.throwIllegalArgument("Native close budgets must be finite");
            return null;
        }
        TimeBudget sessionBudget = new TimeBudget(closeBudget, maxNativeCloseBudget);

        SessionState state = new SessionState();
        String deviceAbi = sdkConfig.getDeviceAbi();
        AssetManager assetManager = sdkConfig.getAssetManager();
        if (assetManager == null) {
            DispatchingCallback.throwIllegalArgument("Required value was null.");
            return null;
        }
        ZipformerAsrEngineFactory engineFactory = new ZipformerAsrEngineFactory(
            state,
            deviceAbi,
            assetManager,
            sdkConfig.getRuntimeOptions(),
            quarantine
        );
        // Only explicit sessions own a coroutine runtime, and it doubles as the audio ingestion
        // used below.
        CoroutineOwner explicitRuntime = retainExplicitRuntime
            ? new CoroutineOwner(engineFactory.asExplicitLifecycleLoader(), Duration.getInWholeMilliseconds(maxNativeCloseBudget))
            : null;
        Function1 postProcessing;
        if (sdkConfig.getNlpPostProcessing() != null) {
            NlpPostProcessing config = sdkConfig.getNlpPostProcessing();
            // The runtime engine name selects the post-processor. An unrecognized name yields the
            // UNSUPPORTED_ENGINE no-op, and a missing config yields DISABLED.
            if (config.spec.runtime.engineName.equals("sherpa-onnx-offline-punctuation")) {
                String punctuationAbi = sdkConfig.getDeviceAbi();
                ModelArtifact artifact = config.artifact;
                ObjectProvider loader = new ObjectProvider(6);
                Callbacks callbacks = Callbacks.DEFAULT;
                PunctuationPipeline pipeline = new PunctuationPipeline();
                pipeline.state = state;
                pipeline.deviceAbi = punctuationAbi;
                pipeline.artifact = artifact;
                pipeline.loader = loader;
                pipeline.callbacks = callbacks;
                pipeline.quarantineMonitor = quarantine;
                postProcessing = new PostProcessorFunction(22, pipeline, config);
            } else if (config.spec.runtime.engineName.equals("onnxruntime-punct-cap-seg")) {
                CapitalizerPipeline pipeline = new CapitalizerPipeline(
                    state,
                    sdkConfig.getDeviceAbi(),
                    config.artifact,
                    quarantine
                );
                postProcessing = new PostProcessorFunction(23, pipeline, config);
            } else {
                postProcessing = NoOpProcessors.UNSUPPORTED_ENGINE;
            }
        } else {
            postProcessing = NoOpProcessors.DISABLED;
        }
        // In explicit mode the recognizer receives an adapter around this runner instead of the
        // raw function, and the runner itself is also handed to it.
        PostProcessingRunner postProcessingRunner = retainExplicitRuntime
            ? new PostProcessingRunner(postProcessing)
            : null;
        ResidentVadManager residentVad = new ResidentVadManager(
            retainExplicitRuntime,
            new LogSink(27),
            trace,
            quarantine,
            new VadFactory(sdkConfig, quarantine, 0)
        );
        EngineBinding engineBinding = new EngineBinding();
        engineBinding.engineFactory = engineFactory;
        engineBinding.closeBudget = closeBudget;
        engineBinding.trace = trace;
        // The timeout guard is created only when the explicit runtime exists, which keeps the
        // session budget tied to that mode.
        ZipformerEngineHost recognizer = new ZipformerEngineHost(
            residentVad,
            engineBinding,
            postProcessingRunner != null ? new PostProcessAdapter(postProcessingRunner, 10) : postProcessing,
            sdkConfig.getMaxInputChars(),
            explicitRuntime != null ? new TimeoutGuard(sessionBudget, trace) : null,
            retainExplicitRuntime,
            postProcessingRunner,
            trace,
            sdkConfig.getTraceTextEnabled()
        );
        EngineSupplier nativeCreate = new EngineSupplier(sdkConfig, state, quarantine, 28);
        AudioIngestionConfig pcm16AudioConfig = sdkConfig.getAudioIngestionConfig();
        AudioIngestion framePipeline = explicitRuntime != null
            ? explicitRuntime
            : EmptyAudioIngestion.INSTANCE;

        String nativeResetCall = sdkConfig.getDeviceAbi();
        // The resampler factory is passed on only when an audio ingestion config is present;
        // otherwise the session gets null.
        SpeexResamplerFactory audioResampler = sdkConfig.getAudioIngestionConfig() != null ? SpeexResamplerFactory.INSTANCE : null;

        InstanceGovernor effectiveGovernor = sdkConfig.getInstanceGovernor();
        if (effectiveGovernor == null) {
            effectiveGovernor = DefaultInstanceGovernor.DEFAULT;
        }
        VadFactory vadEngine = new VadFactory(sdkConfig, quarantine, 1);
        ShutdownHook governedResetter = new ShutdownHook(trace, 4);
        // The governor is read as a DefaultInstanceGovernor to reach its sticky failure and its
        // single token slot.
        DefaultInstanceGovernor governor = (DefaultInstanceGovernor) effectiveGovernor;
        GovernorFailure sticky = governor.failure;
        // A failure recorded earlier on the governor blocks any new session before the slot is
        // claimed.
        if (sticky != null) {
            throw Exceptions.asThrowable(new GovernorFailedException(sticky));
        }

        GovernorToken token = new GovernorToken();
        AtomicReference activeToken = governor.token;
        // Claims the governor slot; only one session may hold it at a time.
        do {
            // Only a null slot can be claimed, so at most one session token holds it at a time.
            if (activeToken.compareAndSet(null, token)) {
                GovernorFailure failure = governor.failure;
                // A failure may be recorded between the first check and the claim. In that case
                // the slot is released again before throwing.
                if (failure != null) {
                    AtomicReference releasedToken = governor.token;
                    // The spin ends once the token is cleared or the slot no longer holds this
                    // token.
                    while (!releasedToken.compareAndSet(token, null) && releasedToken.get() == token) {
                    }
                    throw Exceptions.asThrowable(new GovernorFailedException(failure));
                }
                // The lifecycle pairs the governor with this token and goes into the session, so
                // closing the session can release the slot.
                PointerInputEvent lifecycle = new PointerInputEvent(governor, token, false, 4);
                GuardedConsumer performanceMonitor = null;
                try {
                    // If invoke throws, performanceMonitor stays null and the cleanup below
                    // receives null for it.
                    performanceMonitor = (GuardedConsumer) nativeCreate.invoke();
                    return new Closeable2(
                        artifactStoreConfig,
                        recognizer,
                        performanceMonitor,
                        pcm16AudioConfig,
                        framePipeline,
                        explicitRuntime,
                        vadEngine,
                        audioResampler,
                        governedResetter,
                        nativeResetCall,
                        maxNativeCloseBudget,
                        lifecycle
                    );
                } catch (Throwable creationFailure) {
                    ResourceState quarantined;
                    try {
                        // Cleanup of the monitor, recognizer and ingestion runs blocking on the
                        // background dispatcher and returns the resulting resource state.
                        quarantined = (ResourceState) BuildersKt.runBlocking(
                            CoroutineDispatchers.BACKGROUND,
                            new MultiCaseContinuation(performanceMonitor, recognizer, framePipeline, creationFailure, null)
                        );
                    } catch (Throwable cleanupFailure) {
                        if (creationFailure != cleanupFailure) {
                            Suppressions.add(creationFailure, cleanupFailure);
                        }
                        // A cleanup that throws is treated as quarantining the native resource;
                        // its exception is kept as suppressed on the creation failure.
                        quarantined = ResourceState.QUARANTINED_NATIVE_RESOURCE;
                    }
                    try {
                        // The resulting state is handed to the governor as a failure through the
                        // lifecycle, before the original creation error is rethrown.
                        lifecycle.complete(new GovernorFailure(quarantined));
                    } catch (Throwable releaseFailure) {
                        if (creationFailure != releaseFailure) {
                            Suppressions.add(creationFailure, releaseFailure);
                        }
                    }
                    throw creationFailure;
                }
            }
        } while (activeToken.get() == null);

        // The exception reports whether the current holder's token has been cancelled; it stays
        // false if the slot emptied or the token has no flag.
        boolean cancelled = false;
        GovernorToken current = (GovernorToken) governor.token.get();
        if (current != null) {
            AtomicBoolean cancelledFlag = current.cancelled;
            if (cancelledFlag != null && cancelledFlag.get()) {
                cancelled = true;
            }
        }
        throw Exceptions.asThrowable(new CloseBudgetException(cancelled));
    }
}
