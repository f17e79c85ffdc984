package unnamed

import kotlin.coroutines.coroutineContext
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Owns the reused resident Silero VAD plus the retired instances whose native close is still pending.
 * close() only requests the close; await() waits for the release under one fixed budget.
 */
internal class ResidentVadManager(
    private val reuseResident: Boolean,
    private val logger: LogSink,
    private val crashReporter: CrashReporter?,
    private val diagnostics: TelemetrySink,
    private val vadFactory: VadFactory,
) : VadLifecycle, AutoCloseable {
    private val lock = Any()
    private var resident: NativeVad? = null
    private val retired = ArrayList<NativeVad>()

    suspend fun processAudio(
        audio: AudioInput,
        policy: SessionConfig,
        onFrame: (CloseOutcome) -> Unit,
    ): List<ShortSegment> {
        // An empty source returns before any VAD is obtained, so onFrame is never called.
        if (audio.source.durationSamples <= 0) return emptyList()

        // Current read-ahead chunk; the segment builder takes its audio out of it.
        var chunkStart = 0L
        var chunk = ShortArray(0)
        // The audio lambda slices from the current chunk, so the builder may only request samples
        // inside it. The count is clamped to the source end.
        val segmentBuilder = SegmentBuilder(
            params = policy.segmentationPolicy.toSegmentParams(),
            overlap = OverlapPadder(
                CircularPcmBuffer(policy.segmentationPolicy.preRollMs.millisecondsToSamples()),
            ),
            audio = { startSample: Long, sampleCount: Int ->
                val from = (startSample - chunkStart).toInt()
                val available = min(sampleCount.toLong(), audio.source.durationSamples - startSample).toInt()
                chunk.copyOfRange(from, from + available)
            },
        )
        // The second value is true only for the shared resident. awaitClosedState then reports its
        // state instead of closing it, while a per-call instance is closed here.
        val (vadReset, stateful) = obtainVad()
        var failure: Throwable? = null
        try {
            val output = ArrayList<ShortSegment>()
            // The scope shares this call's context, so work started through the request is
            // cancelled with the call.
            val processScope = CoroutineScope(coroutineContext)
            // Read the source in chunks of 64 frames and slice the 512-sample frames Silero expects out of
            // the current chunk.
            val frameSamples = 512L
            // The silence threshold is at least one frame, so any minSilenceMs shorter than 512
            // samples still needs 512 silent samples.
            val minSilenceSamples = policy.segmentationPolicy.minSilenceMs.millisecondsToSamples().coerceAtLeast(frameSamples)
            var insideSpeech = false
            var trailingSilenceSamples = 0L
            var sampleIndex = 0L
            while (sampleIndex < audio.source.durationSamples) {
                coroutineContext.ensureActive()

                val readCount = min(frameSamples, audio.source.durationSamples - sampleIndex)
                // A new chunk of up to 64 × 512 = 32768 samples is read once sampleIndex passes
                // the current one. The range end is passed as chunkEnd - 1, and the read must
                // return exactly chunkEnd - chunkStart samples.
                if (sampleIndex >= chunkStart + chunk.size) {
                    chunkStart = sampleIndex
                    val chunkEnd = min(
                        audio.source.durationSamples,
                        sampleIndex + frameSamples * 64L,
                    )
                    chunk = audio.rangeReader(SampleRange(chunkStart, chunkEnd - 1L)).samples
                    if (chunk.size.toLong() != chunkEnd - chunkStart) {
                        throw IllegalStateException("Incomplete VAD PCM read")
                    }
                }
                val offsetInChunk = (sampleIndex - chunkStart).toInt()
                // The classifier gets the zero-padded frame, but the segment builder gets the
                // unpadded fullFrame, so padding never enters the output. With a 1000-sample
                // source, the second frame covers samples 512..999: 488 real samples plus 24
                // zeros.
                val fullFrame = chunk.copyOfRange(offsetInChunk, offsetInChunk + readCount.toInt())
                // The last frame is zero-padded to the full frame size.
                val frame = if (fullFrame.size == frameSamples.toInt()) {
                    fullFrame
                } else {
                    fullFrame.copyOf(frameSamples.toInt())
                }
                val vadRequest = VadRequest(
                    frame = ShortSegment(
                        startSample = sampleIndex,
                        samples = frame,
                    ),
                    scope = processScope,
                )
                val decision = vadReset.classify(vadRequest)
                val isSpeech = decision.isSpeech
                if (isSpeech) {
                    trailingSilenceSamples = 0L
                    insideSpeech = true
                } else if (insideSpeech) {
                    // Only real samples count as silence, so a padded final frame adds its
                    // readCount, not 512.
                    trailingSilenceSamples += readCount
                }

                val shouldFlush = insideSpeech && !isSpeech && trailingSilenceSamples >= minSilenceSamples
                val frameSegments = segmentBuilder.accept(
                    frame = SourceSegment(
                        startSample = sampleIndex,
                        data = fullFrame,
                        kind = SourceKind.SPOOLED,
                    ),
                    decision = VadDecision(
                        isSpeech = isSpeech,
                        shouldFlush = shouldFlush,
                    ),
                )
                output += frameSegments

                if (shouldFlush) {
                    // insideSpeech is cleared only when the builder actually emitted segments.
                    // Either way the silence count restarts, so another full minSilenceSamples of
                    // silence is needed before the next flush.
                    if (frameSegments.isNotEmpty()) {
                        insideSpeech = false
                    }
                    trailingSilenceSamples = 0L
                }

                sampleIndex += readCount
            }
            // closeSource emits any segment still open at the end of the source.
            output += segmentBuilder.closeSource()
            return output
        } catch (e: Throwable) {
            failure = e
            throw e
        } finally {
            val closeVad: suspend () -> Unit = {
                onFrame(awaitClosedState(stateful, vadReset))
            }
            // NonCancellable lets the close await suspend even when the call was cancelled, so
            // onFrame still receives an outcome.
            withContext(NonCancellable) {
                try {
                    closeVad()
                } catch (closeError: Throwable) {
                    // A close error is rethrown only when the body succeeded. Otherwise it is
                    // attached as suppressed, so the original failure still propagates.
                    val primary = failure ?: throw closeError
                    primary.addSuppressed(closeError)
                }
            }
        }
    }

    override suspend fun await(): CloseOutcome {
        // Close the active resident plus any retired instances, all under one fixed 30 s budget.
        val (active, retiredSnap) = synchronized(lock) { resident to retired.toList() }
        val deadline = System.nanoTime() + 30_000_000_000L
        var outcome = CloseOutcome.CLOSED
        var budgetExhausted = false
        val released = ArrayList<NativeVad>(retiredSnap.size)

        if (active != null) {
            // The remaining time is truncated to whole milliseconds, so less than 1 ms left counts
            // as exhausted.
            val remainingMs = (deadline - System.nanoTime()) / 1_000_000L
            if (remainingMs <= 0L) {
                budgetExhausted = true
            } else {
                active.requestClose()
                val activeOutcome = withTimeoutOrNull(remainingMs) { active.awaitClosed() }
                if (activeOutcome == null) budgetExhausted = true else {
                    if (activeOutcome == CloseOutcome.QUARANTINED) outcome = CloseOutcome.QUARANTINED
                    // The resident is cleared only if it is still this instance, since obtainVad
                    // may have replaced it meanwhile.
                    synchronized(lock) { if (resident === active) resident = null }
                }
            }
        }

        // If the active instance used up the budget, retired instances are not awaited and all
        // stay in the retired set.
        if (!budgetExhausted) {
            for (vad in retiredSnap) {
                val remainingMs = (deadline - System.nanoTime()) / 1_000_000L
                if (remainingMs <= 0L) {
                    budgetExhausted = true
                    break
                }
                // A throwing close must not stall the await chain; the outcome is observed via awaitClosed().
                runCatching { vad.requestClose() }
                val awaitedOutcome: CloseOutcome? = withTimeoutOrNull(remainingMs) { vad.awaitClosed() }
                if (awaitedOutcome == null) {
                    // Budget exhausted while this instance's close is still unsettled: treat as quarantined.
                    budgetExhausted = true
                    break
                }
                released.add(vad)
                if (awaitedOutcome == CloseOutcome.QUARANTINED) outcome = CloseOutcome.QUARANTINED
            }
            // Only instances that settled are removed; unsettled ones stay retired for a later
            // await.
            if (released.isNotEmpty()) synchronized(lock) { retired.removeAll(released.toSet()) }
        }

        if (budgetExhausted) {
            outcome = CloseOutcome.QUARANTINED
            diagnostics.record(
                operationMs = 30_000L,
                stage = "silero-vad",
                reason = "close-chain-budget-exceeded",
            )
            crashReporter?.report("native-retired-vad/silero-vad/unsettled")
        }
        return outcome
    }

    override fun close() {
        synchronized(lock) {
            // close() does not clear resident or retired; only await() removes instances once
            // released.
            resident?.requestClose()
            retired.forEach { vad -> runCatching { vad.requestClose() } }
        }
        // Only requests the close; the release itself is awaited via await().
    }

    /** Logs and reports the number of retired instances still awaiting their native close. */
    fun reportRetired() {
        val count = retired.size
        logger(
            "resident VAD retired (resetForNewSession failed); retired instances awaiting close: $count" +
                " (each holds a native Silero ORT session and is never reused)",
        )
        crashReporter?.report("native-retired-vad/silero-vad/n-$count")
    }

    private fun obtainVad(): Pair<NativeVad, Boolean> {
        if (!reuseResident) {
            return vadFactory() to false
        }
        // Waits for any current holder of the lock.
        synchronized(lock) {}
        // Pick/create/reset atomically under the manager lock (the same lock the retire/close sites hold).
        return synchronized(lock) {
            val cached = resident
            if (cached == null) {
                vadFactory().also { resident = it } to true
            } else {
                // A reset that fails or throws leaves unknown native state: move the instance into the
                // counted retired set, request its close and force a fresh instance on the next call.
                val resetOutcome = runCatchingReset(cached)
                // A reset that throws maps to false and is retired like a reset that returned
                // false.
                if (resetOutcome.getOrDefault(false)) {
                    cached to true
                } else {
                    resident = null
                    retired.add(cached)
                    runCatching { cached.requestClose() }
                    reportRetired()
                    // resident is already null, so the next call creates a fresh instance.
                    throw VadResetException(
                        VadError(
                            VadErrorKind.NATIVE_UNRESPONSIVE,
                            "Resident VAD reset failed; refusing to reuse unknown native state",
                        ),
                    )
                }
            }
        }
    }

    private fun runCatchingReset(vad: NativeVad): Result<Boolean> = runCatching {
        vad.resetForNewSession()
    }

    internal companion object {
        /**
         * Awaits the [CloseOutcome] of [vad]. A fresh instance is asked to close first; a resident
         * ([reuseResident]) is only awaited when it is already closing, otherwise its state is reported directly.
         */
        suspend fun awaitClosedState(
            reuseResident: Boolean,
            vad: NativeVad,
        ): CloseOutcome {
            if (!reuseResident) {
                vad.requestClose()
                return vad.awaitClosed()
            }
            return when (vad.state) {
                // An ACTIVE resident is left alive for reuse and reported as CLOSED.
                VadState.ACTIVE, VadState.CLOSED -> CloseOutcome.CLOSED
                VadState.QUARANTINED -> CloseOutcome.QUARANTINED
                VadState.CLOSING -> vad.awaitClosed()
            }
        }
    }
}
