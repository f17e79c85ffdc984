/*
 * Stores a value the predicate accepts into the shared ref, then throws ResumeException carrying
 * itself.
 */
package unnamed

class ActionCollector<T : Any>(
    private val cause: suspend (T?) -> Boolean,
    private val result: BitmapRef<T?>,
) : SuspendAction3<T?> {

    override suspend fun invoke(value: T?) {
        if (cause(value)) {
            result.element = value
            throw ResumeException(this)
        }
    }
}
