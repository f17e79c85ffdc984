/*
 * Bundles many small single-method interface implementations in one class, with an Int kind that,
 * in this class, only toString reads. Several overrides cast an untyped argument to the type they
 * expect, so a wrong argument type throws ClassCastException. Subtitle handling rests on three
 * methods sharing one MIME list: isSubtitleMimeType filters formats, getSupportType sorts them
 * into two groups, and createDecoder builds a decoder for each. The two suspend methods form an
 * email flow: sendVerificationEmail first calls linkEmailToGoogleAccount, then creates or signs in
 * a FirebaseAuth user and sends a verification message, awaiting each task in turn.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import android.util.Log
import androidx.media3.common.Format
import androidx.preference.ListPreference
import androidx.preference.Preference
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.google.firebase.auth.EmailAuthCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.internal.zzad
import com.cyvabex.kids.android.R
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.concurrent.ConcurrentSkipListMap
import okhttp3.ResponseBody

class MultiRoleHandler2(val kind: Int) : CacheFactory, OnFailureListener, DigestUpdater, Decoder, Resettable, Releasable, SupportTypeProvider, DefaultSpeedProvider, DecoderFactory, MimeChecker, SourceHandler, ArrangementHandler, ComponentResolver, ItemPredicate, NamedHandler, SupplierHandler, ValueHandler {
    /**
     * Returns a new sorted, thread-safe map on every call; since no comparator is given, keys must
     * be mutually Comparable or inserting them throws ClassCastException.
     */
    override fun createCache(): Any {
        return ConcurrentSkipListMap<Any, Any?>()
    }

    /**
     * Leaves the digest unchanged, so this handler adds no bytes to any key computed through it.
     */
    override fun updateDigest(bytes: ByteArray, value: Any, digest: MessageDigest) {}
    /**
     * Casts to OkHttp's ResponseBody and closes it, returning Unit as the untyped result.
     */
    override fun closeBody(body: Any): Any {
        (body as ResponseBody).close()
        return Unit
    }

    override fun encodeToFile(source: Any, file: File, options: EncodeOptions): Boolean {
        val data = source as ByteBuffer
        // Stays false when the write throws IOException, so callers get false rather than an
        // exception; other exception types still propagate.
        var didWrite = false
        try {
            BufferFileWriter.writeToFile(data, file)
            didWrite = true
        } catch (e: IOException) {
            // The failure is logged only when debug logging is enabled for this tag.
            if (Log.isLoggable(TAG4, Log.DEBUG)) {
                Log.d(TAG4, "Failed to write data", e)
            }
        }
        return didWrite
    }

    override fun toString(): String {
        // Only kind 11 gets a custom label; the companion presets use kinds 1 to 10, so they fall
        // back to the default object text.
        return when (kind) {
            11 -> "Arrangement#Center"
            else -> super.toString()
        }
    }

    /**
     * True only for a CodedException whose code is UNKNOWN; any other Throwable gives false, and a
     * non-Throwable argument throws on the cast.
     */
    override fun test(value: Any): Boolean {
        val e = value as Throwable
        return e is CodedException && e.code == ErrorCode.UNKNOWN
    }

    override fun decode(value: Any): Any {
        return value as ByteArray
    }

    override fun reset() {}

    override fun close() {}

    /**
     * Sorts the nine types accepted by isSubtitleMimeType into group 1 or group 2, e.g.
     * application/pgs gives 2; any other type goes through ArgumentChecks.fail and, if that
     * returns, yields 0.
     */
    override fun getSupportType(format: Format): Int {
        return when (format.sampleMimeType) {
            "text/vtt", "application/x-subrip", "application/ttml+xml", "text/x-ssa" -> 1
            "application/dvbsubs", "application/pgs", "application/x-mp4-vtt", "application/x-quicktime-tx3g", "application/vobsub" -> 2
            else -> {
                ArgumentChecks.fail(StringConcat.concat("Unsupported MIME type: ", format.sampleMimeType))
                0
            }
        }
    }

    override fun getDefaultSpeed(): Float {
        return 0f
    }

    /**
     * Casts the source to ParcelFileDescriptor and passes its descriptor to the extractor; an
     * IOException from setDataSource propagates.
     */
    @Throws(IOException::class)
    override fun setDataSourceFromFd(extractor: MediaExtractor, source: Any) {
        extractor.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
    }

    override fun accepts(descriptor: MediaDescriptor): Boolean {
        return false
    }

    /**
     * Left-to-right layouts pass false to placeItems and every other direction passes true; that
     * flag is the only difference between the branches.
     */
    override fun placeHorizontal(placement: Placement, totalSize: Int, sizes: IntArray, direction: HorizontalDirection, outPositions: IntArray) {
        if (direction == HorizontalDirection.Ltr) {
            ArrangementUtils.placeItems(totalSize, sizes, outPositions, false)
        } else {
            ArrangementUtils.placeItems(totalSize, sizes, outPositions, true)
        }
    }

    override fun getComponent(container: ComponentHost): Any {
        return AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)
    }

    /**
     * Looks up the position of the current value among the entries; a value not found (index -1)
     * or null entries give null, which TextUtils.isEmpty treats as empty, so the summary becomes
     * the not_set string.
     */
    override fun getSummary(preference: Preference): CharSequence? {
        val listPreference = preference as ListPreference
        val index = listPreference.findIndexOfValue(listPreference.mValue)
        val entry = if (index >= 0 && listPreference.mEntries != null) {
            listPreference.mEntries?.get(index)
        } else {
            null
        }
        
        return if (TextUtils.isEmpty(entry)) {
            listPreference.mContext.getString(R.string.not_set)
        } else {
            // The index is looked up again the same way, so when the entry is non-empty this
            // branch returns that same entry.
            val currentIndex = listPreference.findIndexOfValue(listPreference.mValue)
            if (currentIndex >= 0 && listPreference.mEntries != null) {
                listPreference.mEntries?.get(currentIndex)
            } else {
                null
            }
        }
    }

    /**
     * Each of the nine supported types maps to its own decoder; only tx3g, vobsub and ssa receive
     * the format's initialization data.
     */
    override fun createDecoder(format: Format): ByteCodec? {
        val initializationData = format.initializationData
        return when (format.sampleMimeType) {
            "text/vtt" -> AuthRequest(8)
            "application/x-subrip" -> SubRipSubtitleDecoder()
            "application/ttml+xml" -> TtmlSubtitleDecoder()
            "application/x-mp4-vtt" -> ProxyHolder(14)
            "application/x-quicktime-tx3g" -> Tx3gSubtitleDecoder(initializationData)
            "application/vobsub" -> VobSubSubtitleDecoder(initializationData)
            "application/pgs" -> ComponentHost(5)
            "application/dvbsubs" -> {
                val p = DvbSubtitle()
                // Reads two unsigned 16-bit values, in order, from the first initialization-data
                // entry and later passes them to the display definition; an empty
                // initializationData list makes get(0) throw.
                val byteReader = ByteReader(initializationData.get(0) as ByteArray)
                val subtitleDataSize = byteReader.readUnsignedShort()
                val ancillaryDataSize = byteReader.readUnsignedShort()
                val strokePaint = Paint()
                p.strokePaint = strokePaint
                strokePaint.setStyle(Paint.Style.FILL_AND_STROKE)
                // SRC makes stroke pixels replace whatever lies beneath them, while the fill
                // paint's DST_OVER draws only behind pixels already present.
                strokePaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC))
                strokePaint.setPathEffect(null)
                val fillPaint = Paint()
                p.fillPaint = fillPaint
                fillPaint.setStyle(Paint.Style.FILL)
                fillPaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_OVER))
                fillPaint.setPathEffect(null)
                p.canvas = Canvas()
                // The page region and colour lookup table start from fixed defaults; the table's
                // colour and alpha arrays come from DvbSubtitle helpers.
                p.pageRegion = DvbPageRegion(719, 575, 0, 719, 0, 575)
                p.clut = DvbClut(
                    0,
                    intArrayOf(0, -1, -16777216, -8421505),
                    DvbSubtitle.defaultColorTable(),
                    DvbSubtitle.defaultAlphaTable()
                )
                p.displayDefinition = DvbDisplayDefinition(subtitleDataSize, ancillaryDataSize)
                p
            }
            "text/x-ssa" -> SsaSubtitleDecoder(initializationData)
            else -> {
                // Types outside the list reach ArgumentChecks.fail; if that returns, the caller
                // gets no decoder.
                ArgumentChecks.fail(StringConcat.concat("Unsupported MIME type: ", format.sampleMimeType))
                null
            }
        }
    }

    /**
     * This list must stay in step with the when branches of getSupportType and createDecoder; a
     * type added here alone would reach their fail branches.
     */
    override fun isSubtitleMimeType(format: Format): Boolean {
        return when (format.sampleMimeType) {
            "text/x-ssa", "text/vtt", "application/x-mp4-vtt", "application/x-subrip", "application/x-quicktime-tx3g", "application/pgs", "application/vobsub", "application/dvbsubs", "application/ttml+xml" -> true
            else -> false
        }
    }

    override fun setRetrieverSource(retriever: MediaMetadataRetriever, source: Any) {
        retriever.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
    }

    /**
     * Always passes false to placeItems, whatever sizing is given.
     */
    override fun arrange(totalSize: Int, sizing: Sizing, sizes: IntArray, outPositions: IntArray) {
        ArrangementUtils.placeItems(totalSize, sizes, outPositions, false)
    }

    /**
     * Logs the preload failure and does not rethrow it.
     */
    override fun onFailure(e: Exception) {
        VisionModelLogging.errorLogger.logError(e, "MobileVisionBase", "Error preloading model resource")
    }

    override fun open(name: String) {}

    // Adds an email credential to a signed-in Google account whose email matches and that has no password provider yet.
    suspend fun linkEmailToGoogleAccount(auth: FirebaseAuth, email: String): Unit {
        // Returns silently when nobody is signed in.
        val currentUser: FirebaseUser = auth.currentUser ?: return
        // Compares case-insensitively, the third argument being true, with the value at b.f of the
        // user cast to zzad; a mismatch ends the method.
        if (!StringMatcher.equalsIgnoreCase(email, (currentUser as zzad).b.f, true)) {
            return
        }
        // Requires at least one entry of e whose provider id is google.com.
        if (currentUser.e.isEmpty() || currentUser.e.none { "google.com" == (it as ProviderEntry).providerId() }) {
            return
        }
        // Stops when a password provider is already present, so linking is attempted only while
        // none exists.
        if (!currentUser.e.isEmpty() && currentUser.e.any { "password" == (it as ProviderEntry).providerId() }) {
            return
        }
        try {
            TextChecks.checkNotEmpty(email)
            TextChecks.checkNotEmpty("123456")
            // The link runs on the FirebaseAuth instance for the app named by c, and awaitTask
            // suspends until that task finishes.
            val linkTask = FirebaseAuth.getInstance(AppRegistry.forName(currentUser.c)).f(currentUser, EmailAuthCredential(email, "123456", null as String?, null as String?, false))
            TaskAwaiter.awaitTask(linkTask)
            AppLog.log(3, "JTEmailAuth", "link email:$email to existing Google account success")
        } catch (error: Throwable) {
            AppLog.logException("JTEmailAuth", "link email:$email to existing Google account fail", error)
        }
    }

    /**
     * Holds ten shared presets with kinds 1 to 10, the log tag, two mutable handler slots and
     * label helpers.
     */
    companion object {
        val VARIANT_ONE = MultiRoleHandler2(1)
        val VARIANT_TWO = MultiRoleHandler2(2)
        val VARIANT_THREE = MultiRoleHandler2(3)
        val VARIANT_FOUR = MultiRoleHandler2(4)
        val VARIANT_FIVE = MultiRoleHandler2(5)
        val VARIANT_SIX = MultiRoleHandler2(6)
        val VARIANT_SEVEN = MultiRoleHandler2(7)
        val VARIANT_EIGHT = MultiRoleHandler2(8)
        val VARIANT_NINE = MultiRoleHandler2(9)
        val VARIANT_TEN = MultiRoleHandler2(10)

        /**
         * Tag checked and used by the logging in encodeToFile.
         */
        val TAG4: String? = "ByteBufferEncoder"
        var primaryHandler: MultiRoleHandler2? = null
        var activeHandler: MultiRoleHandler2? = null

        /**
         * Maps the stored codes "0", "1" and "2" to string resources; any other value, including
         * an empty one, shows Auto.
         */
        fun getSourceLabel(context: Context, value: String): String {
            return context.getString(
                when (value) {
                    "0" -> R.string.Voice_communication
                    "1" -> R.string.Microphone
                    "2" -> R.string.Default
                    else -> R.string.Auto
                }
            )
        }

        /**
         * File.length() returns 0 for a missing file, so a missing file matches only an item whose
         * size is zero.
         */
        fun isFileSizeMatching(file: File, item: SizedItem): Boolean {
            return file.length() == StreamHelper.sizeOf(item)
        }

        /**
         * Codes "0" and "1" return literal rate strings without a resource lookup; anything else
         * returns the localized Auto label.
         */
        fun getSampleRateLabel(context: Context, value: String): String {
            return when (value) {
                "0" -> "16000"
                "1" -> "44100"
                else -> context.getString(R.string.Auto)
            }
        }

        /**
         * The fragment's arguments turn off going back and record the caller's from value.
         */
        fun newFragmentFrom(handler: MultiRoleHandler2, from: String): SourceFragment {
            return SourceFragment().apply {
                arguments = BundleUtils.bundleOf(KeyValuePair("arg_can_go_back", false), KeyValuePair("arg_from", from))
            }
        }
    }

    /**
     * Runs the link step first, then tries to create the account; afterwards the path depends on
     * the Boolean at b.h of the current user.
     */
    suspend fun sendVerificationEmail(email: String): Unit {
        try {
            AppLog.log(3, "JTEmailAuth", "sendEmail")
            val firebaseAuth = FirebaseAuth.getInstance()
            this.linkEmailToGoogleAccount(firebaseAuth, email)
            firebaseAuth.e()
            try {
                TextChecks.checkNotEmpty(email)
                TextChecks.checkNotEmpty("123456")
                val key = firebaseAuth.j
                TaskAwaiter.awaitTask(CreateUserCall(firebaseAuth, email, false, null, "123456", key).run(firebaseAuth, key, firebaseAuth.m))
            } catch (createError: Exception) {
                // The email is already registered: refuse if it only signs in through Google.
                if (createError is UserCollisionException) {
                    // Asks the backend which providers the email already has; a null list is
                    // treated as empty.
                    TextChecks.checkNotEmpty(email)
                    val apiClient = firebaseAuth.e
                    val app = firebaseAuth.a
                    val key = firebaseAuth.j
                    val request: ApiRequest = FetchProvidersRequest(email, key)
                    request.setApp(app)
                    val providersResult = TaskAwaiter.awaitTask(apiClient.execute(request)) as ProvidersResult
                    val providers = providersResult.providers ?: EmptyListHolder.EMPTY
                    val contains = providers.contains("google.com")
                    val contains2 = providers.contains("password")
                    // Google-only accounts are refused: providers [google.com] throws
                    // EmailAuthException -171, while [google.com, password] passes.
                    if (contains && !contains2) {
                        throw EmailAuthException(-171, null)
                    }
                }
                // Errors that are not AuthFailureException are rethrown; an AuthFailureException
                // falls through to the verification step.
                if (createError !is AuthFailureException) {
                    throw createError
                }
            }
            val currentUser = firebaseAuth.currentUser
            // Null when nobody is signed in; only an explicit false takes the first branch, so
            // both true and null take the else branch.
            val verified: Boolean? = if (currentUser != null) (currentUser as zzad).b.h else null
            if (verified == false) {
                val unverifiedUser = firebaseAuth.currentUser
                if (unverifiedUser != null) {
                    // Sends through g on the user's app, chains a TaskContinuation onto it, and
                    // awaits the result only when a task came back.
                    val sendTask = FirebaseAuth.getInstance(AppRegistry.forName((unverifiedUser as zzad).c)).g(unverifiedUser, false).continueWithTask(TaskContinuation(unverifiedUser, 8))
                    if (sendTask != null) {
                        TaskAwaiter.awaitTask(sendTask)
                    }
                }
            } else {
                // A user whose flag is true is first refreshed through a UserRequest, with
                // UserUpdateListener handling both success and failure.
                if (verified == true) {
                    val verifiedUser = firebaseAuth.currentUser
                    if (verifiedUser != null) {
                        val userAuth = FirebaseAuth.getInstance(AppRegistry.forName((verifiedUser as zzad).c))
                        val apiClient = userAuth.e
                        val listener = UserUpdateListener(userAuth, verifiedUser)
                        val request: ApiRequest = UserRequest(5, 0)
                        request.user = verifiedUser
                        request.resultListener = listener
                        request.failureListener = listener
                        val reloadTask = apiClient.execute(request)
                        if (reloadTask != null) {
                            TaskAwaiter.awaitTask(reloadTask)
                        }
                    }
                }
                // Both true and null reach the email sign-in, which is awaited before the send.
                TextChecks.checkNotEmpty(email)
                TextChecks.checkNotEmpty("123456")
                val signInTask = EmailSignInCall(firebaseAuth, email).run(firebaseAuth, firebaseAuth.j, firebaseAuth.n)
                TaskAwaiter.awaitTask(signInTask)
                // Throws NullPointerException if sign-in left no current user.
                val signedInUser = firebaseAuth.currentUser!!
                val userAuth = FirebaseAuth.getInstance(AppRegistry.forName((signedInUser as zzad).c))
                val sendTask = userAuth.g(signedInUser, false).continueWithTask(TaskContinuation(signedInUser, 8))
                TaskAwaiter.awaitTask(sendTask)
            }
            AppLog.log(3, "JTEmailAuth", "Verification email sent to $email: success")
        } catch (e: Exception) {
            AppLog.logError("JTEmailAuth", "Verification email sent to $email: fail, reason: $e")
            throw e
        }
    }
}
