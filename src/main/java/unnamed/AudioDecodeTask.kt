/*
 * Runs an audio decode through the session's decoder and records unexpected cancellations in a
 * shared error holder. A timeout wrapper turns expiry into an AudioDecodeException.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.withTimeoutOrNull

class AudioDecodeTask(
    private val session: Session,
    private val request: DecodeRequest,
    private val listener: DecodeListener,
    private val errorHolder: Ref<Throwable?>
) {
    suspend fun decodeFile(): DecodedResult? {
        return try {
            (session.extra as AudioDecoder).decodeFile(request, listener)
        } catch (ce: CancellationException) {
            // Any cancellation other than ExpectedCancellation is stored before being rethrown, so
            // cancellation still propagates. This includes the timeout cancellation raised by
            // decodeWithTimeout.
            if (ce !is ExpectedCancellation) {
                errorHolder.value = ce
            }
            throw ce
        }
    }
    suspend fun decodeWithTimeout(): DecodedResult {
        val timeout = (session.primary as AudioDecodeOptions).timeout
        return withTimeoutOrNull(timeout) {
            decodeFile()
        } ?: throw AudioDecodeException(
            AudioErrorCode.AUDIO_DECODING_FAILED,
            "Audio decoding timed out after ${TimeFormat.format(timeout)}",
            null
        )
    }
}
