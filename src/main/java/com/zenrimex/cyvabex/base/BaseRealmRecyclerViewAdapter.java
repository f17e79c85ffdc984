/*
 * A RecyclerView adapter over a Realm ordered collection. With auto-updates on, it listens for
 * collection changes and turns each change set into fine-grained notify calls. The listener reads
 * items as CallLog, and beyond the removed, inserted and changed ranges it refreshes neighbouring
 * rows, scrolls to position 0 and posts events on JTRxBus. The listener is registered while the
 * adapter is attached and is moved to new data in updateData. getItem returns null for
 * out-of-range indexes or invalid data, so neighbour lookups past either end yield null instead of
 * throwing.
 */
package com.zenrimex.cyvabex.base;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.JTCallLogsKt;
import com.zenrimex.cyvabex.im.JTChatsMultipleCheckEvent;
import com.zenrimex.cyvabex.im.MsgIdObserver;
import com.zenrimex.cyvabex.rx.JTRxBus;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollection;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmResults;

public abstract class BaseRealmRecyclerViewAdapter<T extends RealmModel, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Null when auto-updates are off; then no change set is ever received.
     */
    public final OrderedRealmCollectionChangeListener listener;
    public final boolean hasAutoUpdates;
    /**
     * May be null; then each change only sends range notifications and the insert callback.
     */
    public final RecyclerView recyclerView;
    public OrderedRealmCollection adapterData;
    public boolean scrollToBottomEnabled = true;
    public OnRealmCollectionChangeListener onRealmCollectionChangeListener;

    public BaseRealmRecyclerViewAdapter(OrderedRealmCollection data, boolean autoUpdate, RecyclerView recyclerView) {
        adapterData = data;
        this.hasAutoUpdates = autoUpdate;
        this.listener = autoUpdate ? createListener() : null;
        this.recyclerView = recyclerView;
    }

    public final OrderedRealmCollectionChangeListener createListener() {

        return (results, changeSet) -> {

            // deletions
            OrderedCollectionChangeSet.Range[] deletions = changeSet.getDeletionRanges();
            // Deletion ranges are handled from last to first, so removing a later range never
            // shifts the index of an earlier one. With ranges at 2 and 5, rows from 5 are removed
            // first and index 2 stays correct.
            for (int i = deletions.length - 1; i >= 0; i--) {
                OrderedCollectionChangeSet.Range range = deletions[i];
                notifyItemRangeRemoved(range.startIndex, range.length);
                if (recyclerView != null) {
                    // After the removal, startIndex - 1 and startIndex are the rows now on either
                    // side of the gap. getItem reads the updated collection, so these are the new
                    // neighbours, and each is refreshed.
                    CallLog item = (CallLog) getItem(range.startIndex - 1);
                    if (item != null) {
                        notifyItemChanged(range.startIndex - 1);
                    }
                    CallLog item2 = (CallLog) getItem(range.startIndex);
                    if (item2 != null) {
                        notifyItemChanged(range.startIndex);
                    }
                }

            }

            // insertions
            for (OrderedCollectionChangeSet.Range range : changeSet.getInsertionRanges()) {
                // Insertion ranges use indexes in the updated collection and are applied in
                // ascending order.
                notifyItemRangeInserted(range.startIndex, range.length);
                if (recyclerView != null) {
                    CallLog inserted = (CallLog) getItem(range.startIndex);
                    if (inserted != null) {
                        // Scrolls to the top when scrolling is enabled and either the new item is
                        // outgoing or the list already shows position 0. The layout manager must
                        // be a LinearLayoutManager, but it is only read for incoming items. An
                        // incoming item that is not scrolled to posts a MsgIdObserver with false
                        // instead.
                        if (scrollToBottomEnabled && (!(inserted.isIncoming()) || ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0)) {
                            recyclerView.scrollToPosition(0);
                        } else if (inserted.isIncoming()) {
                            JTRxBus.INSTANCE.post(new MsgIdObserver(inserted.getMsgId(), false));
                        }

                        CallLog next = (CallLog) getItem(range.startIndex + 1);
                        // The row after the insert is refreshed only when both it and the inserted
                        // item are incoming.
                        if (next != null && next.isIncoming() && next.isIncoming() == inserted.isIncoming()) {
                            notifyItemChanged(range.startIndex + 1);
                        }
                    }
                }
                if (onRealmCollectionChangeListener != null) {
                    // This fires for every insertion range, whether or not a RecyclerView was
                    // given.
                    onRealmCollectionChangeListener.onRealmDataInsert(range.startIndex, range.length);
                }
            }

            for (OrderedCollectionChangeSet.Range range : changeSet.getChangeRanges()) {
                notifyItemRangeChanged(range.startIndex, range.length);
                if (recyclerView != null) {
                    // Only the first row of each changed range is checked, and neighbour work
                    // happens only when that row is a recall.
                    CallLog calllog = (CallLog) getItem(range.startIndex);
                    if (calllog == null || !JTCallLogsKt.isRecall(calllog)) {
                        continue;
                    }
                    JTRxBus.INSTANCE.post(new JTChatsMultipleCheckEvent(false, calllog));
                    CallLog next = (CallLog) getItem(range.startIndex + 1);
                    // The next row is refreshed when both rows are incoming and the next is not an
                    // info row. The previous row is refreshed when it is not an info row and has
                    // the same direction as the recalled row.
                    if (next != null && next.isIncoming() && !next.isInfoType() && calllog.isIncoming()) {
                        notifyItemChanged(range.startIndex + 1);
                    }
                    CallLog previous = (CallLog) getItem(range.startIndex - 1);
                    if (previous != null && !previous.isInfoType() && previous.isIncoming() == calllog.isIncoming())
                        notifyItemChanged(range.startIndex - 1);
                }
            }
        };
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The listener is only registered on valid data. Attaching and detaching keep it
        // registered exactly while the adapter is on a RecyclerView.
        if (hasAutoUpdates && isDataValid()) {
            //noinspection ConstantConditions
            addListener(adapterData);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (hasAutoUpdates && isDataValid()) {
            //noinspection ConstantConditions
            removeListener(adapterData);
        }
    }

    @Override
    public int getItemCount() {
        // Invalid or null data shows as an empty list rather than throwing.
        return isDataValid() ? adapterData.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids follow position, so an item's id changes when rows are inserted or removed above it.
        return position;
    }

    @SuppressWarnings("unchecked")
    public T getItem(int index) {
        //noinspection ConstantConditions
        return (isDataValid() && index >= 0 && index < adapterData.size()) ? (T) adapterData.get(index) : null;
    }

    @SuppressWarnings("unchecked")
    public OrderedRealmCollection<T> getData() {
        return adapterData;
    }

    /**
     * The listener moves from the old data to the new data. With null data it is only removed and
     * the list shows empty. A full refresh follows in every case.
     */
    public void updateData(OrderedRealmCollection<T> data) {
        if (hasAutoUpdates) {
            if (isDataValid()) {
                //noinspection ConstantConditions
                removeListener(adapterData);
            }
            if (data != null) {
                addListener(data);
            }
        }
        this.adapterData = data;
        notifyDataSetChanged();
    }

    public void setOnRealmCountChangeListener(OnRealmCollectionChangeListener listener) {
        this.onRealmCollectionChangeListener = listener;
    }

    public final void addListener(@NonNull OrderedRealmCollection data) {
        // Only RealmResults and RealmList can carry the listener; any other collection throws
        // IllegalArgumentException.
        if (data instanceof RealmResults) {
            RealmResults realmResults = (RealmResults) data;
            realmResults.addChangeListener(listener);
        } else if (data instanceof RealmList) {
            RealmList realmList = (RealmList) data;
            realmList.addChangeListener(listener);
        } else {
            throw new IllegalArgumentException("RealmCollection not supported: " + data.getClass());
        }
    }

    public final void removeListener(@NonNull OrderedRealmCollection data) {
        if (data instanceof RealmResults) {
            RealmResults realmResults = (RealmResults) data;
            realmResults.removeChangeListener(listener);
        } else if (data instanceof RealmList) {
            RealmList realmList = (RealmList) data;
            realmList.removeChangeListener(listener);
        } else {
            throw new IllegalArgumentException("RealmCollection not supported: " + data.getClass());
        }
    }

    public final boolean isDataValid() {
        //noinspection ConstantConditions
        return adapterData != null && adapterData.isValid();
    }

    public void setScrollToBottomEnabled(boolean scrollToBottomEnabled) {
        this.scrollToBottomEnabled = scrollToBottomEnabled;
    }

    public interface OnRealmCollectionChangeListener {
        /**
         * Receives the start index and length of each insertion range, in the updated collection's
         * indexes.
         */
        void onRealmDataInsert(int position, int itemCount);
    }
}
