package request

import kotlinx.coroutines.CompletableDeferred

/**
 * A request run once and shared: the first await runs block, later awaits get its result (or its
 * failure, rethrown) without running it again.
 */
class SharedRequest(private val block: suspend () -> Any?) {

    private var result: CompletableDeferred<Any?>? = null

    suspend fun await(): Any? {
        result?.let { return it.await() }
        val deferred = CompletableDeferred<Any?>()
        result = deferred
        try {
            deferred.complete(block())
        } catch (e: Throwable) {
            deferred.completeExceptionally(e)
        }
        return deferred.await()
    }
}
