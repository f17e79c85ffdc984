package unnamed

/**
 * The mode value does not change behaviour: any value polls once.
 */
class PollingCoroutine(
    private val repository: LifecycleHost,
    private val mode: Int,
) {

    suspend fun run() {
        // Both modes run the same poll
        when (mode) {
            0 -> repository.poll()
            else -> repository.poll()
        }
    }
}
