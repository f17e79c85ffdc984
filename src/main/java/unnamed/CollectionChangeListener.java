package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.im.sticker.JTStoreStickerRecyclerAdapter;
import com.zenrimex.cyvabex.ui.group.JTGroupMemberListSupportFragment;
import com.zenrimex.cyvabex.ui.infocard.RelationGroupDetailsSupportFragment;

import java.util.Collection;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;

/**
 * Keeps a screen in step with a live Realm collection. The kind says which host it serves:
 * 0 a list adapter over the collection (row-exact inserts, removals and changes), 4 the group member list (its count in the title), 8 the group details page
 * (member count in the header), 9 the sticker manager (rows of deleted packs, its empty state) and 10 the sticker store
 * list (all rows).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class CollectionChangeListener implements OrderedRealmCollectionChangeListener<Object> {

    public final Object host;
    public final int kind;

    public CollectionChangeListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onChange(Object collection, OrderedCollectionChangeSet changeSet) {
        int size = collection instanceof Collection ? ((Collection) collection).size() : 0;
        switch (kind) {
            case 0:
                notifyRanges((RecyclerView.Adapter) host, changeSet);
                return;
            case 4: {
                JTGroupMemberListSupportFragment fragment = (JTGroupMemberListSupportFragment) host;
                fragment.memberCount = size;
                fragment.updateTitle();
                return;
            }
            case 8:
                ((RelationGroupDetailsSupportFragment) host).refreshHeader(false, false, size);
                return;
            case 9: {
                // The adapter keeps its own (dragged) order of the packs: only the rows of packs
                // deleted from storage leave it.
                StickerManageFragment fragment = (StickerManageFragment) host;
                for (int i = fragment.adapter.getData().size() - 1; i >= 0; i--) {
                    if (!fragment.adapter.getData().get(i).isValid()) fragment.adapter.remove(i);
                }
                fragment.updateEmptyState(size > 0);
                return;
            }
            case 10:
                ((JTStoreStickerRecyclerAdapter) host).notifyDataSetChanged();
                return;
            default:
                if (host instanceof RecyclerView.Adapter) {
                    ((RecyclerView.Adapter) host).notifyDataSetChanged();
                }
        }
    }

    /** The first delivery redraws everything; later ones name the rows removed (from the end), added and changed. */
    private static void notifyRanges(RecyclerView.Adapter adapter, OrderedCollectionChangeSet changeSet) {
        if (changeSet == null || changeSet.getState() == OrderedCollectionChangeSet.State.INITIAL) {
            adapter.notifyDataSetChanged();
            return;
        }
        OrderedCollectionChangeSet.Range[] deletions = changeSet.getDeletionRanges();
        for (int i = deletions.length - 1; i >= 0; i--) {
            adapter.notifyItemRangeRemoved(deletions[i].startIndex, deletions[i].length);
        }
        for (OrderedCollectionChangeSet.Range range : changeSet.getInsertionRanges()) {
            adapter.notifyItemRangeInserted(range.startIndex, range.length);
        }
        for (OrderedCollectionChangeSet.Range range : changeSet.getChangeRanges()) {
            adapter.notifyItemRangeChanged(range.startIndex, range.length);
        }
    }
}
