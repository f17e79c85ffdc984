package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.RealmResults;

/**
 * Watches a live Realm result list for a screen (as its change listener; the first load comes as
 * State.INITIAL): on each change the adapter it was given (if any)
 * is refreshed, then the hooks a screen overrides are told: the results themselves, their count
 * (and whether this is the first load), and the positions inserted or deleted. The two numbers of
 * the constructor only tell the screens' observers apart.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class BaseObserver implements OrderedRealmCollectionChangeListener {

    public final Object adapter;
    public final int group;
    public final int kind;

    public BaseObserver(Object adapter, int group, int kind) {
        this.adapter = adapter;
        this.group = group;
        this.kind = kind;
    }

    public BaseObserver(Object adapter, int group) {
        this(adapter, group, 0);
    }

    public BaseObserver(Object adapter) {
        this(adapter, 0, 0);
    }

    /** A change set from RealmResults.addChangeListener. */
    @Override
    public void onChange(Object results, OrderedCollectionChangeSet changes) {
        onCollectionChanged((RealmResults) results, changes);
    }

    public void onCollectionChanged(RealmResults results, OrderedCollectionChangeSet changes) {
        boolean initial = changes == null || changes.getState() == OrderedCollectionChangeSet.State.INITIAL;
        notifyAdapter();
        if (changes != null && !initial) {
            for (OrderedCollectionChangeSet.Range range : changes.getDeletionRanges()) {
                onItemChanged(range.startIndex, true);
            }
            for (OrderedCollectionChangeSet.Range range : changes.getInsertionRanges()) {
                onItemChanged(range.startIndex, false);
            }
        }
        onResultsChanged(results);
        onCountChanged(results.size(), initial);
        onDataChanged(results.size(), initial);
        onSectionCountChanged(results.size(), initial);
    }

    private void notifyAdapter() {
        if (adapter instanceof RecyclerView.Adapter) {
            ((RecyclerView.Adapter) adapter).notifyDataSetChanged();
        }
    }

    /** The results after a change. */
    public void onResultsChanged(RealmResults results) {
    }

    /** The number of results; first is true on the first load. */
    public void onCountChanged(int count, boolean first) {
    }

    public void onDataChanged(int count, boolean first) {
    }

    public void onSectionCountChanged(int count, boolean first) {
    }

    /** A position where rows were deleted (deletion true) or inserted. */
    public void onItemChanged(int position, boolean deletion) {
    }
}
