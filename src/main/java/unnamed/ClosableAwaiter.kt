package unnamed

/**
 * Waits until the current channel is closed; close() asks the current channel to close.
 */
class ClosableAwaiter(val onClose: suspend () -> Unit) : AutoCloseable, ValueMapper<CloseOutcome> {

    var channel: ClosableChannel? = null
    val lock = Any()

    /**
     * The channel is read under the lock but awaited outside it, so close() is not blocked during
     * the wait. Returns CLOSED at once when no channel is set.
     */
    override suspend fun map(): CloseOutcome {
        var store: ClosableChannel? = null
        synchronized(lock) {
            store = channel
        }
        if (store == null) return CloseOutcome.CLOSED
        val result = store.awaitClosed()
        synchronized(lock) {
            // Cleared only if unchanged, so a channel set during the wait is kept.
            if (channel == store) channel = null
        }
        return result
    }

    override fun close() {
        synchronized(lock) {
            channel?.requestClose()
        }
    }
}
