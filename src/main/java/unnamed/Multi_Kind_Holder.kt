package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Looper
import android.util.Size
import android.view.Display
import androidx.core.os.bundleOf
import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.db.ServerMember
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.ui.infocard.`JTRelationGroupDetailsFragment$Companion$leaveGroup$1`
import com.cyvabex.kids.android.R
import kotlinx.coroutines.ensureActive
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import java.io.File
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteOrder
import java.util.TreeMap
import java.util.concurrent.CancellationException
import java.util.concurrent.Executors
import kotlin.coroutines.coroutineContext

class Multi_Kind_Holder(private val kind: Int) : BitmapRecycler, ScrollConnection, DisplayBoundsProvider, ObjectConsumer, BitmapCreator, MapConstructor, EntryConstructor, PlaybackSource, LooperBinder, ItemPredicate, TrackSourceListener, WebViewProviderBridge, Factory, SignatureReader {

    constructor(application: Application) : this(22)

    private fun discard(value: Any?) {}

    override fun allocateBitmap(i: Int, i1: Int, config: Bitmap.Config): Bitmap = Bitmap.createBitmap(i, i1, config)

    fun attachLooper(looper: Looper?, token: PlayerToken?) {}

    override fun createTimeValue(j: Long, handle: ResumeHandle?): PackedValue? = PackedValue(0L)

    override fun createTreeMap(): TreeMap<Any?, Any?> = TreeMap()

    override fun createRangeValue(j: Long, j2: Long, handle: ResumeHandle?): PackedValue? = PackedValue(0L)

    override fun createEntry(): RecordEntry = RecordEntry()

    /**
     * Only kind 5 does anything here: the argument must be a CloseableTriple, and its parts are
     * closed in reverse order (third, then second, then first), each through closeQuietly. Any
     * other kind ignores the argument, and for those kinds it is never cast, so any type or null
     * passes.
     */
    override fun accept(obj: Any?) {
        when (kind) {
            5 -> {
                val triple = obj as CloseableTriple
                SafeCloser.closeQuietly(triple.third)
                SafeCloser.closeQuietly(triple.second)
                SafeCloser.closeQuietly(triple.first)
            }

            else -> {}
        }
    }

    override fun recycleBitmap(bitmap: Bitmap) {
        bitmap.recycle()
    }

    override fun onIndex(i: Int) {}

    /**
     * Prefers the full physical size from getRealSize. For a 1080x2400 screen it returns Rect(0,
     * 0, 1080, 2400). If either reported dimension is 0, the method falls back to getRectSize on
     * the same display.
     */
    override fun getRealDisplaySize(activity: Activity): Rect {
        val display: Display = activity.getWindowManager().defaultDisplay
        val point = Point()
        display.getRealSize(point)
        val rect = Rect()
        if (point.x != 0 && point.y != 0) {
            rect.right = point.x
            rect.bottom = point.y
            return rect
        }
        display.getRectSize(rect)
        return rect
    }

    override fun onEvent() {}

    override fun getEmptyStrings(): Array<String?> = EMPTY_STRINGS

    override fun createSubscriber(source: DataSource?): SubscriberHandle = NoOpSubscriber.instance

    fun resolveCryptoType(format: androidx.media3.common.b): Int = if (format.t != null) 1 else 0

    /**
     * Returns the negation of the argument. A null or non-Boolean argument makes the cast throw
     * instead of returning false.
     */
    override fun test(obj: Any?): Boolean = !(obj as Boolean)

    /**
     * Each call for kind 13 or 17 creates a new single-thread executor, so callers get a separate
     * thread per call. Kind 13 returns the executor itself after the provided-check. Kind 17 wraps
     * it in ExecutorAdapter. Every other kind shares ExecutorHolder.executor wrapped in a new
     * TaskRunner.
     */
    override fun get(): Any = when (kind) {
        13 -> {
            val service = Executors.newSingleThreadExecutor()
            ProviderChecks.checkProvided(service)
            service
        }

        17 -> ExecutorAdapter(Executors.newSingleThreadExecutor(), 2)

        else -> {
            val executor = ExecutorHolder.executor
            ProviderChecks.checkProvided(executor)
            TaskRunner(executor, 13)
        }
    }

    /**
     * Both WebView boundary getters throw unconditionally, so any call to either of them fails
     * with UnsupportedOperationException.
     */
    override fun getStatics(): StaticsBoundaryInterface {
        throw UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily")
    }

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        throw UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily")
    }

    override fun createBitmap(i: Int, i2: Int, config: Bitmap.Config): Bitmap = Bitmap.createBitmap(i, i2, config)

    override fun getLongValue(i: Int, j: Long): Long = 0L

    fun onStart() {}

    override fun resolveString(i: String?, str: String?): String? = null

    suspend fun decodeFile(source: AudioFileSource, callback: PcmChunkCallback): DecodeResult {
        // Failures are mapped to AudioDecodeException codes. An IOException becomes
        // AUDIO_SOURCE_UNREADABLE, and any other exception becomes AUDIO_DECODING_FAILED.
        try {
            return decodeFileSource((source as? AudioFileSource ?: throw UnmatchedSourceError(false)).file, callback)
        } catch (e: AudioDecodeException) {
            // Rethrown unchanged so its original error code survives, instead of being rewrapped
            // by the broader catches below.
            throw e
        } catch (e: IOException) {
            throw AudioDecodeException(AudioErrorCode.AUDIO_SOURCE_UNREADABLE, "Audio source unreadable", e)
        } catch (e: CancellationException) {
            // Cancellation must propagate as-is so the coroutine stops. Without this clause the
            // generic Exception catch would turn cancellation into a decoding failure.
            throw e
        } catch (e: Exception) {
            throw AudioDecodeException(AudioErrorCode.AUDIO_DECODING_FAILED, "Android decoder failed", e)
        }
    }

    suspend fun decodeFileSource(file: File, handler: PcmChunkHandler): DecodeResult {
        val mediaExtractor = MediaExtractor()
        // The extractor is released in finally, so it is freed even when setDataSource or decoding
        // throws.
        try {
            mediaExtractor.setDataSource(file.absolutePath)
            return decodeAudioTrack(mediaExtractor, handler)
        } finally {
            mediaExtractor.release()
        }
    }

    fun onStop() {}

    override fun getRangeValue(i: Int, j: Long, j2: Long): Long = 0L

    @Throws(IOException::class)
    suspend fun decodeAudioTrack(mediaExtractor: MediaExtractor, handler: PcmChunkHandler): DecodeResult {
        // Picks the first track whose MIME starts with "audio/". For tracks [video/avc,
        // audio/mp4a-latm] this gives index 1. A file with no audio track fails with
        // AUDIO_TRACK_NOT_FOUND.
        val trackIndex = (0 until mediaExtractor.trackCount).firstOrNull { index ->
            val mime = mediaExtractor.getTrackFormat(index).getString("mime")
            mime != null && mime.startsWith("audio/")
        } ?: throw AudioDecodeException(AudioErrorCode.AUDIO_TRACK_NOT_FOUND, "No audio track exists in the source", null)
        val mediaFormat = mediaExtractor.getTrackFormat(trackIndex)
        val mime = mediaFormat.getString("mime")
            ?: throw AudioDecodeException(AudioErrorCode.AUDIO_TRACK_NOT_FOUND, "Audio track MIME type is missing", null)
        // The track must be selected before decoding, because readSampleData only returns samples
        // from selected tracks.
        mediaExtractor.selectTrack(trackIndex)
        // The decoder is created outside the try, so a failed creation leaves nothing to stop or
        // release.
        val createDecoderByType = MediaCodec.createDecoderByType(mime)
        try {
            createDecoderByType.configure(mediaFormat, null, null, 0)
            createDecoderByType.start()
            pumpDecodedSamples(createDecoderByType, mediaExtractor, handler)
        } finally {
            // stop is guarded separately so release still runs even if stop throws
            // IllegalStateException.
            try {
                createDecoderByType.stop()
            } catch (e: IllegalStateException) {
                // the codec may not have reached the executing state
            }
            createDecoderByType.release()
        }
        // The returned result carries only the MIME type; the PCM itself was already delivered
        // chunk by chunk to the handler.
        return DecodeResult(mime)
    }

    /**
     * Runs a synchronous MediaCodec loop. Each pass feeds at most one input sample, then polls for
     * one output buffer, with each wait capped at 10,000 µs (10 ms). The loop ends only when an
     * output buffer carries the end-of-stream flag.
     */
    suspend fun pumpDecodedSamples(mediaCodec: MediaCodec, mediaExtractor: MediaExtractor, handler: PcmChunkHandler) {
        val bufferInfo = MediaCodec.BufferInfo()
        // z: end of output reached, z2: end of input queued
        var z = false
        var z2 = false
        var outputFormat: MediaFormat? = null
        while (!z) {
            // Checked once per pass, so a cancelled coroutine leaves within about one input wait
            // plus one output wait.
            coroutineContext.ensureActive()
            if (!z2) {
                val dequeueInputBuffer = mediaCodec.dequeueInputBuffer(10_000L)
                if (dequeueInputBuffer >= 0) {
                    val inputBuffer = checkNotNull(mediaCodec.getInputBuffer(dequeueInputBuffer))
                    val readSampleData = mediaExtractor.readSampleData(inputBuffer, 0)
                    if (readSampleData < 0) {
                        // Flag 4 is BUFFER_FLAG_END_OF_STREAM. An empty buffer with this flag
                        // tells the codec that input is finished, and z2 stops any further input
                        // from being queued.
                        mediaCodec.queueInputBuffer(dequeueInputBuffer, 0, 0, 0L, 4)
                        z2 = true
                    } else {
                        mediaCodec.queueInputBuffer(dequeueInputBuffer, 0, readSampleData, mediaExtractor.sampleTime, 0)
                        mediaExtractor.advance()
                    }
                }
            }
            val dequeueOutputBuffer = mediaCodec.dequeueOutputBuffer(bufferInfo, 10_000L)
            // -2 is INFO_OUTPUT_FORMAT_CHANGED; the new format is kept for the buffers that
            // follow. -1 (try again later) falls through, and the loop simply polls again.
            if (dequeueOutputBuffer == -2) {
                outputFormat = mediaCodec.getOutputFormat()
            } else if (dequeueOutputBuffer != -1 && dequeueOutputBuffer >= 0) {
                // Zero-size buffers, such as a bare end-of-stream buffer, skip conversion but
                // still have their flags checked and are released.
                if (bufferInfo.size > 0) {
                    val format = outputFormat ?: mediaCodec.getOutputFormat()
                    val outputBuffer = mediaCodec.getOutputBuffer(dequeueOutputBuffer)
                    val i4 = bufferInfo.size
                    // PCM16 needs an even byte count. For example, 4096 bytes become 2048 shorts,
                    // while 4095 bytes are rejected.
                    if (outputBuffer == null || i4 % 2 != 0) {
                        throw AudioDecodeException(AudioErrorCode.AUDIO_CONVERSION_FAILED, "Decoder emitted invalid PCM16 data", null)
                    }
                    val shortArray = ShortArray(i4 / 2)
                    // The buffer is duplicated so that changing position and limit does not
                    // disturb the codec's own buffer. Samples are read as little-endian 16-bit
                    // values from offset to offset+size.
                    val buffer = outputBuffer.duplicate().order(ByteOrder.LITTLE_ENDIAN)
                    (buffer as Buffer).position(bufferInfo.offset)
                    (buffer as Buffer).limit(bufferInfo.offset + bufferInfo.size)
                    buffer.asShortBuffer().get(shortArray)
                    val integer = format.getInteger("sample-rate")
                    // pcm-encoding 2 is ENCODING_PCM_16BIT. A format without the key is accepted
                    // as 16-bit. This check runs after the samples have already been copied.
                    if (format.containsKey("pcm-encoding") && format.getInteger("pcm-encoding") != 2) {
                        throw AudioDecodeException(AudioErrorCode.AUDIO_CONVERSION_FAILED, "Decoder output is not PCM16", null)
                    }
                    handler.invoke(PcmChunk(shortArray, integer, format.getInteger("channel-count")))
                }
                // The flag is read before release. Releasing every dequeued buffer, with render
                // false, is required, or the codec runs out of output buffers.
                z = (bufferInfo.flags and 4) != 0
                mediaCodec.releaseOutputBuffer(dequeueOutputBuffer, false)
            }
        }
    }

    /**
     * Only kind 18 has a custom string; every other kind uses the default Object form.
     */
    override fun toString(): String = if (kind == 18) "EmptyConsumer" else super.toString()

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(packageManager: PackageManager, str: String): Array<Signature>? = packageManager.getPackageInfo(str, 64).signatures

    companion object {
        /**
         * These are shared instances for kinds 1, 2 and 4 through 10. instance below is a mutable,
         * nullable slot with no initializer here.
         */
        val typeOne = Multi_Kind_Holder(1)
        val typeTwo = Multi_Kind_Holder(2)
        val EMPTY_STRINGS = arrayOf<String?>()
        val typeFour = Multi_Kind_Holder(4)
        val typeFive = Multi_Kind_Holder(5)
        val typeSix = Multi_Kind_Holder(6)
        val typeSeven = Multi_Kind_Holder(7)
        val typeEight = Multi_Kind_Holder(8)
        val typeNine = Multi_Kind_Holder(9)
        val typeTen = Multi_Kind_Holder(10)
        var instance: Multi_Kind_Holder? = null

        fun toggleGroupMute(context: Context, serverGroup: ServerGroup) {
            // The group is copied, so the caller's object is left unchanged. The new mute value is
            // the inverse of the original: muted gives 0, otherwise 1. The copy is then saved
            // asynchronously.
            val serverGroup2 = ContactProvider.getInstance().copyOf(serverGroup) as ServerGroup
            serverGroup2.setMute(if (GroupCodes.isMuted(serverGroup)) 0 else 1)
            ContactProvider.getInstance().executeAsync(RingtoneSaveAction(serverGroup2, 6), DispatchTask(11, serverGroup2, context), null)
        }

        fun toggleGroupNotice(serverGroup: ServerGroup) {
            // Same copy-and-flip pattern as the mute toggle, applied to sticky. The follow-up
            // action is another RingtoneSaveAction on the same copy rather than a DispatchTask.
            val serverGroup2 = ContactProvider.getInstance().copyOf(serverGroup) as ServerGroup
            serverGroup2.setSticky(if (GroupCodes.isSticky(serverGroup)) 0 else 1)
            ContactProvider.getInstance().executeAsync(RingtoneSaveAction(serverGroup2, 4), RingtoneSaveAction(serverGroup2, 5), null)
        }

        /**
         * Classifies a stream size by pixel count. sizeMode 1 compares against the per-format 720p
         * and 1440p areas. The feature-combination table requires an exact size match. Otherwise
         * the size climbs VGA, PREVIEW, RECORD, MAXIMUM and ULTRA_MAXIMUM. For example, 640x480 =
         * 307200 pixels, which at or under the VGA area gives VGA. A size that fits no tier stays
         * NOT_SUPPORT.
         */
        fun selectResolutionTier(format: Int, size: Size, sizes: ResolutionSet, sizeMode: Int, mode: CombinationMode, purpose: StreamPurpose): VideoQualityConfig {
            val map = sizes.maximumSizes
            // Formats missing from levelsByFormat default to QualityLevel.PRIV.
            var priv = VideoQualityConfig.levelsByFormat.get(format) ?: QualityLevel.PRIV
            var notSupport = ResolutionTier.NOT_SUPPORT
            val pixelCount = size.width * size.height
            if (sizeMode == 1) {
                if (pixelCount <= SizeUtils.area(sizes.s720pSizes.get(format))) {
                    notSupport = ResolutionTier.S720P_16_9
                } else if (pixelCount <= SizeUtils.area(sizes.s1440pSizes.get(format))) {
                    notSupport = ResolutionTier.S1440P_4_3
                }
            } else if (mode == CombinationMode.FEATURE_COMBINATION_TABLE) {
                val orDefault = map.get(format)
                for (resolutionTier in VideoQualityConfig.fixedSizeTiers) {
                    if (size == resolutionTier.getRelatedFixedSize()) {
                        notSupport = resolutionTier
                        break
                    }
                }
                // Under the table mode, MAXIMUM applies only when no fixed tier matched and the
                // size equals the format's maximum exactly.
                if (notSupport == ResolutionTier.NOT_SUPPORT && size == orDefault) {
                    notSupport = ResolutionTier.MAXIMUM
                }
            } else if (pixelCount <= SizeUtils.area(sizes.vgaSize)) {
                notSupport = ResolutionTier.VGA
            } else {
                val previewSize = sizes.previewSize
                if (pixelCount <= previewSize.width * previewSize.height) {
                    notSupport = ResolutionTier.PREVIEW
                } else {
                    val recordSize = sizes.recordSize
                    if (pixelCount <= recordSize.width * recordSize.height) {
                        notSupport = ResolutionTier.RECORD
                    } else {
                        val orDefault2 = map.get(format)
                        val orDefault3 = sizes.ultraMaximumSizes.get(format)
                        // A format with no maximum entry counts as fitting. sizeMode 2 skips
                        // MAXIMUM so that such sizes are tested only against the ultra-maximum
                        // bound.
                        val z = orDefault2 == null || pixelCount <= orDefault2.width * orDefault2.height
                        if (z && sizeMode != 2) {
                            notSupport = ResolutionTier.MAXIMUM
                        } else if (orDefault3 != null && pixelCount <= orDefault3.width * orDefault3.height) {
                            notSupport = ResolutionTier.ULTRA_MAXIMUM
                        }
                    }
                }
            }
            return createQualityConfig(priv, notSupport, purpose)
        }

        /**
         * Same as createQualityConfig, but uses the default stream purpose from
         * VideoQualityConfig.
         */
        fun createDefaultQualityConfig(level: QualityLevel, tier: ResolutionTier): VideoQualityConfig =
            createQualityConfig(level, tier, VideoQualityConfig.defaultStreamPurpose)

        fun createQualityConfig(level: QualityLevel, tier: ResolutionTier, purpose: StreamPurpose): VideoQualityConfig {
            return VideoQualityConfig(level, tier, purpose)
        }

        fun showDeleteChatDialog(mVar: androidx.fragment.app.Fragment, str: String) {
            // Builds the confirm dialog and turns it into an observable. Its results pass through
            // ZipObserver and ConsumerAdapter into an ActionDispatcher bound to str, and the chain
            // is started immediately.
            val alertDialogBuilder = AlertDialogBuilder(mVar)
            alertDialogBuilder.title = mVar.getString(R.string.Delete_chat_title)
            alertDialogBuilder.message = mVar.getString(R.string.Delete_chat_message)
            alertDialogBuilder.positiveText = mVar.getString(R.string.Delete)
            alertDialogBuilder.negativeText = mVar.getString(R.string.Cancel)
            val observable = DialogBuilderKt.toObservable(alertDialogBuilder)
            EachCallbackObservable(ZipObserver(observable, CallLogActions2(25, ChoiceCheck(3)), 3), ConsumerAdapter(ActionDispatcher(str, 27), 13), RxDefaults.emptyConsumer, RxDefaults.emptyAction).start()
        }

        fun showHideChatDialog(mVar: androidx.fragment.app.Fragment, str: String) {
            // Mirrors the delete dialog with the hide texts. Only the numeric codes passed to
            // CallLogActions2, ChoiceCheck, ActionDispatcher and ConsumerAdapter differ.
            val alertDialogBuilder = AlertDialogBuilder(mVar)
            alertDialogBuilder.title = mVar.getString(R.string.Hide_chat_title)
            alertDialogBuilder.message = mVar.getString(R.string.Hide_chat_message)
            alertDialogBuilder.positiveText = mVar.getString(R.string.Hide)
            alertDialogBuilder.negativeText = mVar.getString(R.string.Cancel)
            val observable = DialogBuilderKt.toObservable(alertDialogBuilder)
            EachCallbackObservable(ZipObserver(observable, CallLogActions2(24, ChoiceCheck(2)), 3), ConsumerAdapter(ActionDispatcher(str, 28), 15), RxDefaults.emptyConsumer, RxDefaults.emptyAction).start()
        }

        fun showRemoveMemberDialog(mVar: androidx.fragment.app.Fragment, serverGroup: ServerGroup, str: CharSequence) {
            // Works on a copy of the group. isOwner compares the owner's uid with the current
            // profile's ueUid. A missing owner gives null, which matches only if ueUid is also
            // null.
            val serverGroup2 = ContactProvider.getInstance().copyOf(serverGroup) as ServerGroup
            val isManaged = GroupCodes.isManagedGroup(serverGroup2)
            val owner: ServerMember? = GroupCodes.getOwner(serverGroup2)
            val isOwner = owner?.getUid() == JTProfileManager.getInstance().ueUid
            val alertDialogBuilder = AlertDialogBuilder(mVar)
            alertDialogBuilder.message = mVar.getString(R.string.prompt_remove_friend)
            alertDialogBuilder.positiveText = str.toString()
            alertDialogBuilder.negativeText = mVar.getString(R.string.Cancel)
            // The listener receives the managed and owner flags computed above together with the
            // copied group, so the dialog's outcome is handled there, not in this method.
            alertDialogBuilder.resultListener = `JTRelationGroupDetailsFragment$Companion$leaveGroup$1`(isManaged, isOwner, serverGroup2)
            ConfirmDialogBuilder.show(alertDialogBuilder)
        }

        /**
         * Both values are stored in the fragment's arguments under "arg_can_go_back" and
         * "arg_from", so they survive fragment recreation. from may be null.
         */
        fun newCanGoBackFragment(from: String?, canGoBack: Boolean): CanGoBackFragment {
            val fragment = CanGoBackFragment()
            fragment.setArguments(bundleOf("arg_can_go_back" to canGoBack, "arg_from" to from))
            return fragment
        }
    }
}
