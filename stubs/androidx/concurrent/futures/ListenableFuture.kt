// Stand-in for androidx.concurrent:concurrent-futures-ktx (not served): the suspending await of a
// ListenableFuture; called members only.
@file:JvmName("ListenableFutureKt")

package androidx.concurrent.futures

import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.ExecutionException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Suspends until the future completes and gives its value (or throws its failure). */
suspend fun <T> ListenableFuture<T>.await(): T {
    if (isDone) {
        try {
            return get()
        } catch (e: ExecutionException) {
            throw e.cause ?: e
        }
    }
    return suspendCancellableCoroutine { cont ->
        addListener({
            try {
                cont.resume(get())
            } catch (e: ExecutionException) {
                cont.resumeWithException(e.cause ?: e)
            } catch (e: Throwable) {
                cont.resumeWithException(e)
            }
        }, { it.run() })
        cont.invokeOnCancellation { cancel(false) }
    }
}
