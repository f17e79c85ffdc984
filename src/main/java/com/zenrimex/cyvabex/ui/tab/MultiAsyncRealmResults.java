/*
 * Keeps one flat list that holds a run of header entries at the front, followed by wrapped rows
 * mirroring a RealmResults query, and reports each change in list positions to an observer.
 * Headers are added, replaced or removed through the header methods, which keep headerCount in
 * step so data rows sit after them. After register(), Realm change callbacks drive onChange: the
 * first callback appends every result, and later ones apply deletions, insertions and change
 * notices shifted by headerCount. A final onMultiRealmChanged with the result count is sent even
 * when an exception escapes; unRegister detaches the listener.
 */
package com.zenrimex.cyvabex.ui.tab;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;

public class MultiAsyncRealmResults extends ArrayList implements OrderedRealmCollectionChangeListener<RealmResults> {

    public final RealmResults realmResults;
    public final MultiAsyncRealmCollectionObserver observer;
    /**
     * Number of leading header entries; Realm index i maps to list position headerCount + i, so
     * every header insert or removal must adjust it.
     */
    public int headerCount;

    public MultiAsyncRealmResults(RealmResults realmResults, MultiAsyncRealmCollectionObserver observer) {
        this.realmResults = realmResults;
        this.observer = observer;
    }

    /**
     * Replaces a header when pos falls inside the header run, otherwise inserts one; with
     * headerCount 2, pos 1 replaces and reports a change at 1, while pos 2 inserts and raises the
     * count to 3.
     */
    public void setHeader(int pos, MultiItemData header) {
        if (pos < headerCount) {
            set(pos, header);
            observer.onMultiRealmRangeChanged(pos, 1);
        } else {
            addHeader(pos, header);
        }
    }

    public void addHeader(int pos, MultiItemData header) {
        add(pos, header);
        headerCount++;
        observer.onMultiRealmRangeInserted(pos, 1);
    }

    public void removeHeaderByType(int type) {
        // Removes only the first header of that type and stops; when none matches, nothing changes
        // and nothing is reported.
        for (int i = 0; i < headerCount; i ++) {
            MultiItemData header = (MultiItemData) get(i);
            if (header.getItemType() == type) {
                remove(i);
                headerCount--;
                observer.onMultiRealmRangeRemoved(i, 1);
                break;
            }
        }
    }

    /**
     * Returns -1 when no header in the run has that type.
     */
    public int getHeaderPosByType(int type) {
        for (int i = 0; i < headerCount; i ++) {
            MultiItemData header = (MultiItemData) get(i);
            if (header.getItemType() == type) return i;
        }
        return -1;
    }

    public RealmResults getData() {
        return realmResults;
    }

    public void register() {
        realmResults.addChangeListener(this);
    }

    public void unRegister() {
        realmResults.removeChangeListener(this);
    }

    @Override
    public void onChange(RealmResults e, OrderedCollectionChangeSet changeSet) {
        try {
            if (changeSet.getState() == OrderedCollectionChangeSet.State.INITIAL) {
                // Results are appended after any headers; with headerCount 1 and five results, the
                // observer gets an insert of (1, 5).
                int posStart = size();
                for(Object o : e) {
                    add(new MultiItemData(o));
                }
                observer.onMultiRealmRangeInserted(posStart, size() - posStart);
                return;
            }
            // Deleted objects, walked backwards so earlier removals don't shift later ranges
            OrderedCollectionChangeSet.Range[] deletions = changeSet.getDeletionRanges();
            for (int j = deletions.length - 1; j >= 0; j--) {
                OrderedCollectionChangeSet.Range range = deletions[j];
                // Deletion ranges use pre-change Realm indices, so each is shifted by headerCount
                // and removed from its end; with headerCount 1, start 2 and length 2, positions 4
                // then 3 go, each reported singly, and the size() bound skips positions past the
                // list end.
                for(int i = range.startIndex + headerCount + range.length - 1; i >= range.startIndex + headerCount && i < size(); i--) {
                    remove(i);
                    observer.onMultiRealmRangeRemoved(i, 1);
                }
            }
            // Inserted objects
            OrderedCollectionChangeSet.Range[] insertions = changeSet.getInsertionRanges();
            for (OrderedCollectionChangeSet.Range range : insertions) {
                // Insertion indices are post-change, so e.get(i) reads the new object itself;
                // ascending ranges make each insert land where the later ranges expect it.
                for(int i = range.startIndex; i < range.startIndex + range.length; i++) {
                    add(headerCount + i, new MultiItemData(e.get(i)));
                }
                observer.onMultiRealmRangeInserted(headerCount + range.startIndex, range.length);
            }
            // Change changes, in post-change indices like insertions, so reported after both
            OrderedCollectionChangeSet.Range[] changes = changeSet.getChangeRanges();
            for (OrderedCollectionChangeSet.Range range : changes) {
                observer.onMultiRealmRangeChanged(headerCount + range.startIndex, range.length);
            }

        } finally {
            // Runs in finally, so the observer hears the new count even if an earlier step throws.
            observer.onMultiRealmChanged(e.size());
        }
    }

    public interface MultiAsyncRealmCollectionObserver {
        void onMultiRealmChanged(int count);

        void onMultiRealmRangeChanged(int positionStart, int itemCount);

        void onMultiRealmRangeRemoved(int startIndex, int length);

        void onMultiRealmRangeInserted(int startIndex, int length);
    }
}
