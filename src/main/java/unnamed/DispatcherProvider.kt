package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The app-wide coroutine scopes: work that outlives the screen that starts it (start-up jobs, log
 * uploads, push handling, token refresh) runs in [appScope]; [getIo] is such a scope on the IO
 * dispatcher. A failed job does not cancel the others (supervisor job).
 */
object DispatcherProvider {
    private val appScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val ioScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @JvmStatic
    fun appScope(): CoroutineScope = appScope

    @JvmStatic
    fun getScope(): CoroutineScope = appScope

    @JvmStatic
    fun scope(): CoroutineScope = appScope

    @JvmStatic
    fun getIo(): CoroutineScope = ioScope

    /** The dispatcher for blocking database and file work. */
    @JvmStatic
    fun dispatcher(): CoroutineDispatcher = Dispatchers.IO
}
