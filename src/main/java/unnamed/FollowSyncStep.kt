package unnamed

import io.reactivex.Observable

/**
 * After the moments are stored, syncs the followed list and then the moments list, or emits true
 * at once when both are empty (FlowFactoriesKt's moment sync; moved out of a merged lambda glue file).
 */
class FollowSyncStep(
    @JvmField val thenFolList: ArrayList<*>,
    @JvmField val thenMomentsList: ArrayList<*>
) : Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        input as List<*>
        // When both lists are empty, true is emitted without any sync.
        val result = if (thenFolList.isEmpty() && thenMomentsList.isEmpty()) {
            Observable.just(true)
        } else {
            // The first list is synced before the second.
            Observable.just(thenFolList)
                .flatMap(MomentListRxFunction(ListSyncLambda(3, thenFolList), 21))
                .flatMap(SyncRxFunction(ListSyncLambda(1, thenMomentsList), 29))
        }
        return result
    }
}
