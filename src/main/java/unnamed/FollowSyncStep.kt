package unnamed

import com.zenrimex.cyvabex.moment.RefreshDetailFetcher
import com.zenrimex.cyvabex.moment.RefreshOkMapper
import io.reactivex.Observable

/**
 * The timeline refresh's second step (FlowFactoriesKt.mergeFlows, as MomentApi's
 * refreshMomentTimelineList): fetches the moments to refresh and then stores them with the deleted
 * ones, or emits true at once when both id lists are empty (moved out of a merged lambda glue file).
 */
class FollowSyncStep(
    @JvmField val thenFolList: ArrayList<*>,
    @JvmField val thenMomentsList: ArrayList<*>
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        input as List<*>
        // When both lists are empty, true is emitted without any sync.
        val result = if (thenFolList.isEmpty() && thenMomentsList.isEmpty()) {
            Observable.just(true)
        } else {
            // The first list is synced before the second.
            Observable.just(thenFolList)
                .flatMap(RefreshDetailFetcher(thenFolList as MutableList<String>))
                .flatMap(RefreshOkMapper(thenMomentsList as List<String>))
        }
        return result
    }
}
