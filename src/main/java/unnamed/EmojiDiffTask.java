package unnamed;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;
import java.util.Objects;

/**
 * The change between an old and a new list of the emoji panel. Kind 0 compares the category tabs
 * (EmojiIndicatorAdapter): a tab is the same when its icon, name and content id are, and unchanged
 * when its selection, unread dot and icon url are too. Other kinds compare the rows by value (the
 * recently used emojis of EmojiPagerAdapter).
 */
public final class EmojiDiffTask extends DiffUtil.Callback {

    public final List<?> oldList;
    public final List<?> newList;
    public final int kind;

    public EmojiDiffTask(List<?> oldList, List<?> newList, int kind) {
        this.oldList = oldList;
        this.newList = newList;
        this.kind = kind;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldItem = oldList.get(oldItemPosition);
        Object newItem = newList.get(newItemPosition);
        if (kind == 0) {
            EmojiCategoryItem a = (EmojiCategoryItem) oldItem;
            EmojiCategoryItem b = (EmojiCategoryItem) newItem;
            return a.iconRes == b.iconRes && a.nameRes == b.nameRes && TextUtils.equals(a.contentId, b.contentId);
        }
        return Objects.equals(oldItem, newItem);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldItem = oldList.get(oldItemPosition);
        Object newItem = newList.get(newItemPosition);
        if (kind == 0) {
            EmojiCategoryItem a = (EmojiCategoryItem) oldItem;
            EmojiCategoryItem b = (EmojiCategoryItem) newItem;
            return a.selected == b.selected && a.hasUnread == b.hasUnread && TextUtils.equals(a.iconUrl, b.iconUrl);
        }
        return Objects.equals(oldItem, newItem);
    }
}
