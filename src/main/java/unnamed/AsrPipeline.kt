/*
 * Runs final recognition for one audio buffer: VAD segmentation under a timeout, creation of a
 * final ASR adapter (regular or managed), in-order decoding of each segment, then assembly into a
 * plain or edited document and NLP finalization. transcribe drives these stages strictly in
 * sequence. Each stage turns ordinary exceptions into a RecognitionResult that carries an
 * ErrorInfo and an elapsed time. Cancellation and Error are rethrown, and a rethrown cancellation
 * gets a PipelineTiming attached as a suppressed exception. Adapter and NLP session releases run
 * under runToCompletion, and their outcomes reach the caller through the onCloseOutcome callback.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Final (non-streaming) recognition pipeline: VAD segmentation, per-segment decoding through a
 * final ASR adapter, document assembly and optional NLP finalization. Native resources (adapter,
 * NLP session) are released on every terminal path and their close outcome is reported.
 */
class AsrPipeline(
    val primaryResource: VadEngine,
    val adapterFactory: AsrAdapterFactory,
    val nlpSessionFactory: (TranscriptionRequest) -> NlpSession,
    val nlpParallelism: Int,
    managedDecoder: ManagedAsrDecoderFactory?,
    val keepActiveNlpSessions: Boolean,
    nativeResource: ResidentResource?,
    tracer: PermissionException?,
    val verboseTracing: Boolean,
) : AsyncCloseable, AutoCloseable {

    /**
     * Used only when transcribe receives a managed input; if it is null at that point, the call
     * returns a MODEL_NOT_READY result instead of decoding.
     */
    val managedDecoder: ManagedDecoderFactory? = managedDecoder

    /**
     * Closed by close(), but released by release() only when it also implements AsyncCloseable.
     */
    val nativeResource: AutoCloseable? = nativeResource

    /**
     * All phase timings and segment traces go through this wrapped instance; when it is null,
     * nothing is traced.
     */
    val tracer: PermissionException? = tracer?.let { PermissionException(it) }

    /** Runs [block] without cancellation; a completed result or failure wins over a late cancellation. */
    suspend fun <T> runToCompletion(block: suspend () -> T): T {
        // The outcome is kept in locals so it survives even if withContext throws on exit.
        var failure: Throwable? = null
        // A marker is used instead of null because block may legitimately return null; only
        // identity with the marker means block never returned.
        var result: Any? = UNSET_MARKER
        try {
            // NonCancellable lets block run to its end even if the caller is cancelled meanwhile;
            // a CancellationException surfacing from withContext is handled by the catch below.
            withContext(NonCancellable) {
                try {
                    result = block()
                } catch (e: Throwable) {
                    failure = e
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown only when block neither returned nor failed; if block
            // finished, the cancellation is dropped and that outcome is delivered instead.
            if (failure == null && result === UNSET_MARKER) throw e
        }
        // A failure from block, including its own CancellationException, takes precedence over any
        // result.
        failure?.let { throw it }
        // Reaching this cast means block returned, so result can no longer be the marker.
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    /**
     * Releases the VAD engine and then the native resource, each attempted even if the earlier one
     * throws. The worst outcome wins: either one reporting QUARANTINED, or either one throwing,
     * makes the total QUARANTINED. For example, CLOSED followed by a throw gives QUARANTINED.
     */
    override suspend fun release(): CloseOutcome {
        var outcome = CloseOutcome.CLOSED
        for (resource in listOfNotNull(primaryResource, nativeResource as? AsyncCloseable)) {
            try {
                if (resource.release() == CloseOutcome.QUARANTINED) outcome = CloseOutcome.QUARANTINED
            } catch (e: Throwable) {
                outcome = CloseOutcome.QUARANTINED
            }
        }
        return outcome
    }

    /**
     * Synchronous counterpart of release: the VAD engine is closed only if it is AutoCloseable,
     * and a throw from it skips closing the native resource.
     */
    override fun close() {
        (primaryResource as? AutoCloseable)?.close()
        nativeResource?.close()
    }

    /**
     * Releases an NLP session under runToCompletion and wraps the outcome in an NlpCloseResult
     * whose stage is tagged nlp-close, which reportStages maps to the lifecycle category. Any
     * thrown exception is reported to onCloseOutcome as QUARANTINED.
     */
    suspend fun closeNlpSession(session: NlpSession, onCloseOutcome: (CloseOutcome) -> Unit): NlpCloseResult {
        try {
            val outcome = runToCompletion { session.release() }
            onCloseOutcome(outcome)
            if (outcome == CloseOutcome.CLOSED) {
                // A clean close still yields a stage entry, with the flag true and no error info,
                // so the finalized document records the close.
                return NlpCloseResult(SegmentError("nlp-close", true, null), outcome)
            }
            return NlpCloseResult(
                SegmentError(
                    "nlp-close", false,
                    ErrorInfo(ErrorKind.NATIVE_UNRESPONSIVE, "NLP native resource was quarantined"),
                ),
                outcome,
            )
        } catch (e: CancellationException) {
            // Cancellation and Error still propagate, but only after the session has been reported
            // as quarantined.
            onCloseOutcome(CloseOutcome.QUARANTINED)
            throw e
        } catch (e: Error) {
            onCloseOutcome(CloseOutcome.QUARANTINED)
            throw e
        } catch (e: PipelineException) {
            onCloseOutcome(CloseOutcome.QUARANTINED)
            return NlpCloseResult(SegmentError("nlp-close", false, e.error), CloseOutcome.QUARANTINED)
        } catch (e: Exception) {
            onCloseOutcome(CloseOutcome.QUARANTINED)
            return NlpCloseResult(
                SegmentError(
                    "nlp-close", false,
                    ErrorInfo(
                        ErrorKind.NATIVE_UNRESPONSIVE,
                        "NLP native resource close failed: ${e.message ?: "unknown"}",
                    ),
                ),
                CloseOutcome.QUARANTINED,
            )
        }
    }

    /**
     * Creates a session only when there is text and NLP is enabled; otherwise it returns neither a
     * session nor an error. A creation failure gives a null session plus an error, which the
     * finalizer receives as nlpStart.error. For example, hasText false gives a start with session
     * null and error null.
     */
    fun startNlpSession(request: TranscriptionRequest, config: PipelineConfig, hasText: Boolean): NlpSessionStart {
        if (hasText && config.nlp.enabled) {
            return try {
                NlpSessionStart(nlpSessionFactory(request), null)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Error) {
                throw e
            } catch (e: PipelineException) {
                NlpSessionStart(null, e.error)
            } catch (e: Exception) {
                NlpSessionStart(
                    null,
                    ErrorInfo(
                        ErrorKind.INTERNAL_ERROR,
                        "NLP post-processing initialization failed: ${e.message ?: "unknown"}",
                    ),
                )
            }
        }
        return NlpSessionStart(null, null)
    }

    /**
     * Returns either a RecognitionResult describing a failure, or a PlainRecognitionResult or
     * EditedRecognitionResult chosen by the assembly kind; because the return type is Any, callers
     * must check which one they got.
     */
    suspend fun transcribe(
        request: TranscriptionRequest,
        managedInput: ManagedAsrInput?,
        audio: AudioBuffer,
        config: PipelineConfig,
        sessionId: Long,
        onCloseOutcome: (CloseOutcome) -> Unit,
        onStageAttempt: StageAttemptListener,
    ): Any {
        // This start time measures segmentation; later results reuse segmentationElapsedMs as
        // asrElapsedMs.
        val start = System.nanoTime()
        var lastCloseOutcome: CloseOutcome? = null
        // Remembers the last outcome reported during segmentation so a timeout result can carry
        // it; QUARANTINED is used if none was reported.
        val recordCloseOutcome: (CloseOutcome) -> Unit = { outcome ->
            lastCloseOutcome = outcome
            onCloseOutcome(outcome)
        }
        val forwardsCloseOutcome = true
        val segments: List<SegmentRange>
        try {
            var segmentationFailure: Throwable? = null
            // The catch below turns a failure into a null block result, which would otherwise look
            // like a timeout; parking the failure and rethrowing it right after the scope keeps
            // the two cases apart.
            val segmented = withTimeoutOrNull(config.timeouts.vadSegmentation) {
                try {
                    primaryResource.segment(audio, config, forwardsCloseOutcome, recordCloseOutcome)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    segmentationFailure = e
                    null
                }
            }
            segmentationFailure?.let { throw it }
            if (segmented == null) {
                return RecognitionResult(
                    ErrorInfo(
                        ErrorKind.NATIVE_UNRESPONSIVE,
                        "VAD segmentation exceeded its bounded timeout of ${config.timeouts.vadSegmentation}",
                        false,
                    ),
                    closeOutcome = lastCloseOutcome ?: CloseOutcome.QUARANTINED,
                    asrElapsedMs = elapsedMs(start),
                )
            }
            // Segments are decoded in sequence order, whatever order segment returned them in.
            segments = segmented.sortedBy { it.sequence }
        } catch (e: CancellationException) {
            // The cancellation carries the elapsed segmentation time as a suppressed
            // PipelineTiming, with no NLP time.
            e.addSuppressed(PipelineTiming(elapsedMs(start), null))
            throw e
        } catch (e: Error) {
            throw e
        } catch (e: SegmentationQuarantinedException) {
            if (!forwardsCloseOutcome) {
                e.outcome?.let { onCloseOutcome(it) }
            }
            return RecognitionResult(e.error, closeOutcome = e.outcome, asrElapsedMs = elapsedMs(start))
        } catch (e: PipelineException) {
            return RecognitionResult(e.error, asrElapsedMs = elapsedMs(start))
        } catch (e: Exception) {
            return RecognitionResult(
                ErrorInfo(ErrorKind.INTERNAL_ERROR, "VAD descriptor formation failed: ${e.message ?: "unknown"}"),
                asrElapsedMs = elapsedMs(start),
            )
        }

        val segmentationElapsedMs = elapsedMs(start)
        // A throwing trace sink is ignored; only Exception is swallowed, so an Error still
        // escapes.
        tracer?.let { phaseTracer ->
            val timing = PhaseTiming("vad-segment", segmentationElapsedMs)
            try {
                phaseTracer.sink.emit(timing)
            } catch (e: Exception) {
                // Tracing failures never affect the transcription.
            }
        }
        // One planned-segment trace per segment, classified as FORCED_SPLIT or NATURAL.
        for (segment in segments) {
            tracer?.record(
                SegmentPlannedTrace(
                    segment.startSample until segment.endSample,
                    if (segment.endsWithForcedSplit()) "FORCED_SPLIT" else "NATURAL",
                    describeSegment(segment),
                )
            )
        }

        val adapter: FinalAsrAdapter
        try {
            // A managed input selects the managed decoder, whose product is cast; a
            // ClassCastException here ends up as a MODEL_INCOMPATIBLE result.
            adapter = if (managedInput == null) {
                adapterFactory.create(request, audio, config, sessionId)
            } else {
                val decoder = managedDecoder
                    ?: throw PipelineException(
                        ErrorInfo(ErrorKind.MODEL_NOT_READY, "No managed ASR decoder is configured")
                    )
                decoder.create(managedInput, audio, config, sessionId) as FinalAsrAdapter
            }
        } catch (e: CancellationException) {
            e.addSuppressed(PipelineTiming(segmentationElapsedMs, null))
            throw e
        } catch (e: Error) {
            throw e
        } catch (e: PipelineException) {
            // No adapter exists yet on these returns, so nothing needs releasing.
            return RecognitionResult(e.error, asrElapsedMs = segmentationElapsedMs)
        } catch (e: Exception) {
            return RecognitionResult(
                ErrorInfo(ErrorKind.MODEL_INCOMPATIBLE, "Final ASR adapter creation failed: ${e.message ?: "unknown"}"),
                asrElapsedMs = segmentationElapsedMs,
            )
        }

        // outcomes keeps decoded and failed segments in decoding order for the assembler;
        // closeOutcome and failure are written by the loop and the finally, then read after them.
        val outcomes = ArrayList<Any>(segments.size)
        var closeOutcome = CloseOutcome.CLOSED
        var failure: ErrorInfo? = null
        try {
            try {
                for (segment in segments) {
                    val segmentStartedAt = System.nanoTime()
                    val range = segment.startSample until segment.endSample
                    when (val result = adapter.transcribe(segment)) {
                        is SegmentDecoded -> {
                            outcomes.add(TranscribedSegment(result.transcription))
                            tracer?.record(
                                SegmentDecodedTrace(
                                    range, elapsedMs(segmentStartedAt), "SUCCESS", result.transcription.text.length,
                                )
                            )
                        }
                        is SegmentDecodeFailed -> {
                            outcomes.add(FailedSegment(result.failure))
                            tracer?.record(
                                SegmentDecodedTrace(range, elapsedMs(segmentStartedAt), result.failure.error.kind.name)
                            )
                            // After a failed segment, decoding continues unless stopsOnFailure
                            // holds for the adapter and it does not continue after failure. For
                            // example, stopsOnFailure true with continuesAfterFailure false
                            // records the error and leaves later segments undecoded.
                            val failFast = adapter.takeIf { stopsOnFailure(it) }
                            if (failFast == null || failFast.continuesAfterFailure()) continue
                            failure = result.failure.error
                            break
                        }
                        SegmentDecodeCancelled -> {
                            tracer?.record(SegmentDecodedTrace(range, elapsedMs(segmentStartedAt), "CANCELLED"))
                            // Cancellation reported by the adapter becomes an
                            // INVALID_SESSION_OPERATION failure, not a thrown
                            // CancellationException.
                            failure = ErrorInfo(ErrorKind.INVALID_SESSION_OPERATION, "Final ASR was cancelled")
                            break
                        }
                    }
                }
            } catch (e: CancellationException) {
                e.addSuppressed(PipelineTiming(segmentationElapsedMs, null))
                throw e
            } catch (e: Error) {
                throw e
            } catch (e: PipelineException) {
                // A thrown exception ends decoding, but segments already in outcomes are kept.
                failure = e.error
            } catch (e: Exception) {
                failure = ErrorInfo(ErrorKind.NATIVE_UNRESPONSIVE, "Final ASR pipeline failed: ${e.message ?: "unknown"}")
            }
        } finally {
            var closeFailure: Throwable? = null
            var fatalCloseError: Throwable? = null
            // The adapter is released even after a throw or a cancellation. An Error from release
            // is held back until onCloseOutcome has received the outcome, and only then is it
            // thrown.
            runToCompletion {
                try {
                    closeOutcome = adapter.release()
                } catch (e: Error) {
                    fatalCloseError = e
                } catch (e: Throwable) {
                    closeFailure = e
                    closeOutcome = CloseOutcome.QUARANTINED
                }
            }
            // The adapter outcome goes straight to onCloseOutcome, bypassing recordCloseOutcome.
            onCloseOutcome(closeOutcome)
            fatalCloseError?.let { throw it }
            val failedClose = closeFailure
            // A close failure becomes the error only when decoding had none; an earlier decode
            // error takes precedence, though the outcome is still QUARANTINED.
            if (failedClose != null && failure == null) {
                failure = ErrorInfo(
                    ErrorKind.NATIVE_UNRESPONSIVE,
                    "Final ASR native resource close failed: ${failedClose.message ?: "unknown"}",
                )
            }
        }

        val adapterCloseOutcome = closeOutcome
        val segmentFailure = failure
        // A decode failure still returns the successfully decoded segments, and the close outcome
        // is attached only when it is QUARANTINED.
        if (segmentFailure != null) {
            return RecognitionResult(
                segmentFailure,
                closeOutcome = adapterCloseOutcome.takeIf { it == CloseOutcome.QUARANTINED },
                segments = collectSuccessResults(outcomes),
                asrElapsedMs = segmentationElapsedMs,
            )
        }
        // A clean decode followed by a quarantined adapter is reported as NATIVE_UNRESPONSIVE,
        // together with all decoded segments.
        if (adapterCloseOutcome == CloseOutcome.QUARANTINED) {
            return RecognitionResult(
                ErrorInfo(ErrorKind.NATIVE_UNRESPONSIVE, "Final ASR native resource was quarantined"),
                closeOutcome = CloseOutcome.QUARANTINED,
                segments = collectSuccessResults(outcomes),
                asrElapsedMs = segmentationElapsedMs,
            )
        }

        // Declared outside the try so the cancellation and failure handlers can report NLP time if
        // NLP had started.
        var nlpStartedAt: Long? = null
        try {
            val profile = NlpProfiles.resolve(config.language, request.source.language)
            return when (val assembly = SegmentAssembler({ event -> tracer?.record(event) }).assemble(outcomes)) {
                is PlainAssembly -> {
                    // NLP timing starts under the same condition startNlpSession uses; otherwise
                    // nlpElapsedMs stays null and no nlp phase timing is emitted.
                    nlpStartedAt = if (config.nlp.enabled && assembly.transcript.text.length > 0) System.nanoTime() else null
                    val nlpStart = startNlpSession(request, config, assembly.transcript.text.length > 0)
                    var finalized: FinalizedText? = null
                    var nlpClose: NlpCloseResult? = null
                    try {
                        finalized = FormalTextFinalizer(
                            nlpStart.session, config.timeouts, nlpParallelism, config.nlp,
                            nlpStart.error, profile, tracer, verboseTracing,
                        ).finalizePlain(assembly.transcript)
                    } finally {
                        // The session is closed even if finalization throws, unless
                        // keepActiveNlpSessions is set and the session is still ACTIVE; in that
                        // case it stays open and no nlp-close stage is attached.
                        val session = nlpStart.session
                            ?.takeUnless { keepActiveNlpSessions && it.state == NlpSessionState.ACTIVE }
                        if (session != null) nlpClose = closeNlpSession(session, onCloseOutcome)
                    }
                    // Reaching this line means finalizePlain returned, so finalized is set.
                    val text = checkNotNull(finalized)
                    val nlpElapsedMs = nlpStartedAt?.let { elapsedMs(it) }
                    if (nlpElapsedMs != null) {
                        tracer?.let { phaseTracer ->
                            val timing = PhaseTiming("nlp", nlpElapsedMs)
                            try {
                                phaseTracer.sink.emit(timing)
                            } catch (e: Exception) {
                                // Tracing failures never affect the transcription.
                            }
                        }
                    }
                    reportStages(text.steps, onStageAttempt)
                    // The nlp-close stage, if any, is appended to every chunk result of the
                    // finalized document.
                    PlainRecognitionResult(
                        assembly.transcript,
                        attachError(text.document, nlpClose?.stage),
                        segmentationElapsedMs,
                        nlpElapsedMs,
                    )
                }
                is EditedAssembly -> {
                    // Same flow as the plain branch, but text presence is judged by
                    // hasEditableText over the document's entries.
                    nlpStartedAt = if (config.nlp.enabled && hasEditableText(assembly.document)) System.nanoTime() else null
                    val nlpStart = startNlpSession(request, config, hasEditableText(assembly.document))
                    var finalized: SegmentConfig? = null
                    var nlpClose: NlpCloseResult? = null
                    try {
                        finalized = FormalTextFinalizer(
                            nlpStart.session, config.timeouts, nlpParallelism, config.nlp,
                            nlpStart.error, profile, tracer, verboseTracing,
                        ).finalizeEdited(assembly.document)
                    } finally {
                        val session = nlpStart.session
                            ?.takeUnless { keepActiveNlpSessions && it.state == NlpSessionState.ACTIVE }
                        if (session != null) nlpClose = closeNlpSession(session, onCloseOutcome)
                    }
                    val text = checkNotNull(finalized)
                    val nlpElapsedMs = nlpStartedAt?.let { elapsedMs(it) }
                    if (nlpElapsedMs != null) {
                        tracer?.let { phaseTracer ->
                            val timing = PhaseTiming("nlp", nlpElapsedMs)
                            try {
                                phaseTracer.sink.emit(timing)
                            } catch (e: Exception) {
                                // Tracing failures never affect the transcription.
                            }
                        }
                    }
                    // Stage errors here come from the executor list of the finalized
                    // SegmentConfig.
                    reportStages(text.executor, onStageAttempt)
                    EditedRecognitionResult(
                        assembly.document,
                        attachError(text, nlpClose?.stage),
                        assembly.corrections,
                        segmentationElapsedMs,
                        nlpElapsedMs,
                    )
                }
            }
        } catch (e: CancellationException) {
            // Cancellation carries the segmentation time and, if NLP had started, the NLP time so
            // far.
            e.addSuppressed(PipelineTiming(segmentationElapsedMs, nlpStartedAt?.let { elapsedMs(it) }))
            throw e
        } catch (e: Error) {
            throw e
        } catch (e: Exception) {
            // A finalization failure keeps the decoded segments and any NLP time; the adapter is
            // already released, so no close outcome is attached.
            return RecognitionResult(
                ErrorInfo(ErrorKind.INTERNAL_ERROR, "Formal text finalization failed: ${e.message ?: "unknown"}"),
                segments = collectSuccessResults(outcomes),
                asrElapsedMs = segmentationElapsedMs,
                nlpElapsedMs = nlpStartedAt?.let { elapsedMs(it) },
            )
        }
    }

    companion object {
        /** Stage names reported as NLP stages; any other stage name is reported as a rule stage. */
        val NLP_STAGE_NAMES = listOf(
            "nlp", "chunking",
            "post-processing",
        ).toSet()

        /** Sentinel distinguishing "never completed" from a legitimate null result. */
        val UNSET_MARKER = Any()

        /**
         * True when any TextEntry has non-empty text; an empty document, or one with only other
         * entry kinds, gives false.
         */
        fun hasEditableText(document: EditedDocument): Boolean =
            document.entries.any { it is TextEntry && it.content.text.length > 0 }

        /** Reports every stage error of the given chunk results with its stage category. */
        fun reportStages(results: List<NlpChunkResult>, onAttempt: StageAttemptListener) {
            // Stage entries without an error are skipped. nlp-close maps to lifecycle; a RULE
            // chunk, or a kind outside NLP_STAGE_NAMES, maps to rule; everything else maps to nlp.
            // For example, chunking reports nlp in a non-RULE chunk but rule in a RULE chunk.
            for (result in results) for (stage in result.start) {
                val error = stage.logger ?: continue
                onAttempt.invoke(
                    error,
                    if (stage.kind == "nlp-close") "lifecycle"
                    else if (result.end == ChunkKind.RULE || stage.kind !in NLP_STAGE_NAMES) "rule" else "nlp",
                )
            }
        }

        /** Extracts the successfully transcribed segments, in segment order. */
        fun collectSuccessResults(outcomes: ArrayList<Any>): List<SegmentTranscription> =
            outcomes.filterIsInstance<TranscribedSegment>()
                .map { it.transcription }
                .sortedBy { it.sequence }

        /** Appends [error] to [document]'s stage results, returning a new
         *  document — unchanged on null error. */
        fun attachError(document: FinalLogConfig, error: SegmentError?): FinalLogConfig {
            // Builds a new document instead of mutating, so the input is left as it was.
            if (error == null) return document
            return FinalLogConfig(
                source = document.source,
                errors = attachErrorToSegments(document.errors, error),
            )
        }

        /** Appends [error] to [document]'s stage results. */
        fun attachError(document: SegmentConfig, error: SegmentError?): SegmentConfig {
            if (error == null) return document
            return SegmentConfig(
                pool = document.pool,
                executor = attachErrorToSegments(document.executor, error),
            )
        }

        /**
         * The same error is appended to each chunk result's stage list, so a document with three
         * chunks gets three copies, and an empty list stays empty.
         */
        fun attachErrorToSegments(segments: List<NlpChunkResult>, error: SegmentError): List<NlpChunkResult> =
            segments.map { result ->
                NlpChunkResult(
                    timer = result.timer,
                    startSample = result.startSample,
                    endSample = result.endSample,
                    start = result.start + listOf(error),
                    end = result.end,
                )
            }

        /** Human-readable rendering of a segment for verbose tracing; durations assume 16 kHz audio. */
        fun describeSegment(transcriptSource: SegmentRange): String {
            val durationSamples = transcriptSource.endSample - transcriptSource.startSample
            // Integer division truncates: 24,000 samples gives 1500 ms, and 15 samples gives 0 ms.
            val durationMs = durationSamples * 1000 / 16_000
            return "sequence=${transcriptSource.sequence} startSample=${transcriptSource.startSample} endSample=${transcriptSource.endSample} " +
                "durationSamples=$durationSamples durationMs=$durationMs forcedSplit=${transcriptSource.forcedSplit} " +
                "requiresStitching=${transcriptSource.requiresStitching}"
        }

        fun elapsedMs(startedAt: Long): Long {
            val elapsedNanos = System.nanoTime() - startedAt
            // Negative differences are clamped to zero, and the rest is truncated to whole
            // milliseconds; for example, 2,999,999 ns gives 2 ms.
            return if (elapsedNanos < 0) 0 else elapsedNanos / 1_000_000
        }
    }
}
