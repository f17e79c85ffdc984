package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.sticker.JTStoreStickerManager;
import com.zenrimex.cyvabex.sticker.ROStickerPack;

import java.util.ArrayList;
import java.util.List;

/**
 * The sticker manage list's drag: rows move up and down only (their drag handles start it, not a
 * long press, and there is no swipe); a moved row moves in the adapter, and on drop the new order is
 * stored (JTStoreStickerManager.updateSortOrder).
 */
public final class StickerDragCallback extends ItemTouchHelper.Callback {
    public final StickerManageFragment fragment;

    public StickerDragCallback(StickerManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        fragment.adapter.moveItem(from.getAdapterPosition(), to.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        List<String> contentIds = new ArrayList<>();
        for (ROStickerPack pack : fragment.adapter.getData()) {
            contentIds.add(pack.getContentId());
        }
        JTStoreStickerManager.updateSortOrder(contentIds);
    }
}
