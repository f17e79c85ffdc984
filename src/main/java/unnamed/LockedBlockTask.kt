/*
 * Runs a database block, either directly on the raw connection or inside a transaction. When
 * immediate is false, it syncs the mutex's tracker before the outermost transaction and refreshes
 * it afterwards.
 */
package unnamed

class LockedBlockTask(
    private val readOnly: Boolean,
    private val immediate: Boolean,
    private val mutex: Mutex,
    private val block: (PooledConnection) -> Any?,
) {
    suspend fun run(connection: ConnectionScope): Any? {
        if (!readOnly) {
            val session = (connection as ConnectionWrapper).rawConnection()
            return block(session)
        }
        val mode = if (immediate) TransactionMode.DEFERRED else TransactionMode.IMMEDIATE
        if (!immediate && !connection.inTransaction()) {
            mutex.tracker().sync()
        }
        val result = connection.withTransaction(mode) { block(this) }
        if (immediate) return result
        // Nested transactions skip the refresh; only the outermost one triggers it.
        if (!connection.inTransaction()) {
            val tracker = mutex.tracker()
            tracker.refresher.refresh(tracker.onScheduled, tracker.onCompleted)
        }
        return result
    }
}
