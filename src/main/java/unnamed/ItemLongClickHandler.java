package unnamed;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.view.RecyclerViewRolloverTouchListener;

/**
 * A list item's long press (kind 26 for the emoji panel's custom stickers): starts the hover that
 * the list's touch listener then follows.
 */
public final class ItemLongClickHandler implements BaseQuickAdapter.OnItemLongClickListener {
    public final RecyclerViewRolloverTouchListener listener;
    public final int kind;

    public ItemLongClickHandler(RecyclerViewRolloverTouchListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        return listener.onItemLongClick(adapter, view, position);
    }
}
