/*
 * Turns Realm change sets into RecyclerView notifications, shifting positions by headerCount to
 * skip rows above the data. The first async result triggers a full refresh; later ones report
 * removals, insertions, then changes, and each ends by calling the open hooks for size and
 * content.
 */
package com.zenrimex.cyvabex.realm

import androidx.recyclerview.widget.RecyclerView
import io.realm.OrderedCollectionChangeSet
import io.realm.OrderedRealmCollectionChangeListener
import io.realm.RealmResults

open class RealmAdapterListener @JvmOverloads constructor(
    var adapter: RecyclerView.Adapter<*>? = null,
    val headerCount: Int = 0,
    val changePayload: Any? = null
) : OrderedRealmCollectionChangeListener<RealmResults<*>> {

    override fun onChange(t: RealmResults<*>, changeSet: OrderedCollectionChangeSet) {
        // INITIAL means the async query returns the first time.
        if (changeSet.state == OrderedCollectionChangeSet.State.INITIAL) {
            adapter?.notifyDataSetChanged()
            onDataCountChanged(t.size, true)
            onDataChanged(t)
            return
        }
        // For deletions, the adapter has to be notified in reverse order.
        val deletions = changeSet.deletionRanges
        // Walking deletion ranges from last to first keeps earlier ranges' start indices valid
        // while rows are removed.
        for (i in deletions.indices.reversed()) {
            val range = deletions[i]
            adapter?.notifyItemRangeRemoved(range.startIndex + headerCount, range.length)
        }
        val insertions = changeSet.insertionRanges
        for (range in insertions) {
            adapter?.notifyItemRangeInserted(range.startIndex + headerCount, range.length)
        }
        val changes = changeSet.changeRanges
        for (range in changes) {
            adapter?.notifyItemRangeChanged(range.startIndex + headerCount, range.length, changePayload)
        }
        // Equal totals, say two rows deleted and two inserted, leave the size unchanged, so the
        // count hook is skipped.
        if (deletions.sumOf { it.length } != insertions.sumOf { it.length }) {
            onDataCountChanged(t.size, false)
        }
        onDataChanged(t)
    }

    open fun onDataCountChanged(size: Int, init: Boolean) {

    }

    open fun onDataChanged(t: RealmResults<*>) {

    }
}
