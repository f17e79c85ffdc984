package unnamed

class CoroutineGate {
    @JvmField
    val gate = SuspendLock()

    // Suspends until the lock is taken, then returns a handle bound to it
    suspend fun acquire(): LockHandle {
        // Every acquire on one instance shares this gate, so their handles exclude each other.
        val lock = gate
        lock.lock()
        return LockHandle(lock)
    }
}
