package unnamed

import kotlinx.coroutines.CoroutineScope

/** Coroutine block that runs [CoroutineTarget.execute] on the given target. */
fun invokeTarget(target: CoroutineTarget): suspend CoroutineScope.() -> Unit = {
    target.execute()
}
