package unnamed

import io.reactivex.functions.Function

/** Kind 0: the last step of the parent-bind contact sync; reaching it means the sync went through. */
class SyncResultFunction(private val kind: Int) : Function<Any, Boolean> {
    override fun apply(result: Any): Boolean = true
}
