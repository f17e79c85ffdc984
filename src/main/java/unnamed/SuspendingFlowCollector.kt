package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield

/**
 * Sends every collected value, tagged with this collector's index, to the channel
 * and then yields so that other collectors get a turn.
 */
internal class SuspendingFlowCollector(
    private val channel: ef0,
    private val index: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The index tells the receiver which source flow produced the value.
        channel.l(IndexedValue(index, value))
        yield()
    }
}
