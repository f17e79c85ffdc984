package unnamed

/** Suspending block that hands [task] to [TaskExecutor] and returns its result. */
class ResumableCoroutine(private val task: ExecutableTask) {

    /**
     * Suspends until TaskExecutor finishes the task and returns its untyped result.
     */
    suspend fun run(): Any? = TaskExecutor.execute(task)
}
