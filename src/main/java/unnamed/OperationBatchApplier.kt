package unnamed

class OperationBatchApplier(
    private val ops: Array<EditOp>,
    private val editor: CoroutineRunner,
    private val buffer: CoroutineHolder,
) {

    suspend fun apply(scope: ApplierScope) {
        // NO_OP entries still advance the index, so each op targets the position that matches its
        // place in ops.
        var i = 0
        for (op in ops) {
            when (op) {
                EditOp.ADD -> editor.add(buffer, i)
                EditOp.REMOVE -> editor.remove(buffer, i)
                EditOp.NO_OP -> {}
            }
            i++
        }
    }
}
