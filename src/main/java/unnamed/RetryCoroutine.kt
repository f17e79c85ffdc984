/*
 * Extensions on SessionRunner. retryWithResult runs a SessionTask, and if it throws, stores the
 * error in lastError under lock before rethrowing.
 */
package unnamed

internal suspend fun SessionRunner.retryOnce() {
    SessionRunner.execute(this)
}

internal suspend fun SessionRunner.retryWithResult(): SessionResult {
    try {
        return runner.run(SessionTask(this, null, 5)) as SessionResult
    } catch (e: Throwable) {
        synchronized(lock) {
            lastError = e
        }
        throw e
    }
}
