package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;
import java.util.Objects;

/**
 * A list adapter's old and new rows for DiffUtil: rows are the same item, and have the same
 * contents, when they are equal. The kind only tells the adapters apart (0 the person picker,
 * 1 the search results).
 */
public final class ListDiffCallback extends DiffUtil.Callback {

    public final int kind;
    public final List<?> oldList;
    public final List<?> newList;

    public ListDiffCallback(int kind, List<?> oldList, List<?> newList) {
        this.kind = kind;
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return Objects.equals(oldList.get(oldItemPosition), newList.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return Objects.equals(oldList.get(oldItemPosition), newList.get(newItemPosition));
    }
}
