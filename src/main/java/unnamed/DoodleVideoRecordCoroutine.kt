/*
 * Records a doodle video in the given recordContext after checking that the activity is in the
 * foreground and that the sizes are valid. Failures reach the subscriber through onError only
 * while it is not disposed, and cancellation is reported as a DoodleRecordException. The finally
 * block hands the activity, the rollback observer and the resource holder to cleanupRecording.
 */
package unnamed

import android.util.Log
import android.util.Size
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext

internal suspend fun doodleVideoRecord(
    activity: FragmentActivity,
    sourceCanvasSize: Int,
    videoSize: Size,
    recordContext: CoroutineContext,
    subscriber: RecordingEmitter,
    videoPath: String,
    images: ByteArray,
    activeCanvasCallback: ActivityRef,
) {
    val rollback = RollbackFactory(currentCoroutineContext().job, 2)
    val resources = ResourceHolder(0)
    try {
        // A failed check or require throws inside the try, so the Throwable branch reports it and
        // cleanup still runs, even though the observer has not been added yet.
        check(
            !activity.isFinishing && !activity.isDestroyed &&
                activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        ) {
            "activity is not in foreground"
        }
        require(sourceCanvasSize > 0) {
            "sourceCanvasSize must be positive"
        }
        // Both sides must be positive and even. For example, 720x1280 passes, while 721x1280
        // fails.
        require(
            videoSize.width > 0 && videoSize.width % 2 == 0 &&
                videoSize.height > 0 && videoSize.height % 2 == 0
        ) {
            "invalid video size"
        }
        activity.lifecycle.addObserver(rollback)
        // A cancellation while recording surfaces here as CancellationException. It is turned into
        // a subscriber error instead of being rethrown, so the function returns normally.
        withContext(recordContext) {
            DoodleVideoRecorder(
                videoPath,
                videoSize,
                activity,
                sourceCanvasSize,
                images,
                resources,
                subscriber,
                activeCanvasCallback
            ).run()
        }
    } catch (e: CancellationException) {
        Logger.log(Log.DEBUG, "JTDoodleVideoRecorder", "doodle video cancelled")
        if (!subscriber.isDisposed()) {
            subscriber.onError(DoodleRecordException(-122, "doodle video cancelled"))
        }
    } catch (t: Throwable) {
        if (!subscriber.isDisposed()) {
            subscriber.onError(t)
        }
    } finally {
        // Cleanup runs on the main thread even when the recording coroutine was cancelled
        withContext(NonCancellable + Dispatchers.Main.immediate) {
            cleanupRecording(activity, rollback, resources)
        }
    }
}
