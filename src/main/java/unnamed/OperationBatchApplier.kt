/*
 * Walks the change list in order, calling add or remove on the runner with the buffer and that
 * entry's position; NO_OP entries still advance the position.
 */
package unnamed

class OperationBatchApplier(
    private val ops: Array<ChangeType>,
    private val editor: CoroutineRunner,
    private val buffer: CoroutineHolder,
) {

    suspend fun apply(scope: ApplierScope) {
        var i = 0
        for (op in ops) {
            when (op) {
                ChangeType.ADD -> editor.add(buffer, i)
                ChangeType.REMOVE -> editor.remove(buffer, i)
                ChangeType.NO_OP -> {}
            }
            i++
        }
    }
}
