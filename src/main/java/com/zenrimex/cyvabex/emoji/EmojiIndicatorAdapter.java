/*
 * Shows emoji category tabs, each with a remote or bundled icon, an unread dot and a selected flag
 * held on the item itself. setItems swaps the list in with DiffUtil updates. findSelectedPosition
 * reads the current tab from the flags, and selectPosition moves the flag and scrolls the tab into
 * view.
 */
package com.zenrimex.cyvabex.emoji;

import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.RequestManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.view.SuperJsWebView;
import com.cyvabex.kids.android.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.AppUtils;
import androidx.recyclerview.widget.DiffUtil;
import unnamed.EmojiCategoryItem;
import unnamed.EmojiDiffTask;
import com.chad.library.adapter.base.diff.BaseQuickAdapterListUpdateCallback;
import unnamed.GlideRequestOptions;

public class EmojiIndicatorAdapter extends BaseQuickAdapter<EmojiCategoryItem, BaseViewHolder> {

    public EmojiIndicatorAdapter(int layoutResId, List<EmojiCategoryItem> data) {
        super(layoutResId, data);
    }

    public final void setItems(ArrayList<EmojiCategoryItem> list) {
        // The diff must be computed against mData before it is cleared. Done after the clear, it
        // would compare the new list with an empty one.
        EmojiDiffTask task = new EmojiDiffTask(mData, list, 0);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(task, true);
        mData.clear();
        mData.addAll(list);
        result.dispatchUpdatesTo(new BaseQuickAdapterListUpdateCallback(this));
    }

    /**
     * Returns the first index whose flag is set, or -1 if none, so it relies on at most one tab
     * being selected.
     */
    public final int findSelectedPosition() {
        for (int i = 0; i < mData.size(); i++) {
            EmojiCategoryItem cur = mData.get(i);
            if (cur.selected) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Needs an attached RecyclerView with a LinearLayoutManager. Example: with tab 2 selected,
     * selectPosition(5) scrolls if tab 5 lies past the last fully visible tab, then sets 5, clears
     * 2 and notifies both. With no tab selected, only 5 is set.
     */
    public final void selectPosition(int position) {
        RecyclerView recyclerView = getRecyclerView();

        int selectedPosition = findSelectedPosition();
        if (position != selectedPosition) {
            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            Objects.requireNonNull(llm);
            int first = llm.findFirstCompletelyVisibleItemPosition();
            int last = llm.findLastCompletelyVisibleItemPosition();
            // A bound of -1 means no tab is fully visible, and it is ignored, so that side never
            // forces a scroll.
            if ((first != -1 && first > position) || (last != -1 && last < position)) {
                // Need to scroll.
                recyclerView.scrollToPosition(position);
            }

            if (!mData.get(position).selected) {
                mData.get(position).selected = true;
                notifyItemChanged(position);
            }
            if (selectedPosition >= 0) {
                if (mData.get(selectedPosition).selected) {
                    mData.get(selectedPosition).selected = false;
                    notifyItemChanged(selectedPosition);
                }
            }
        }
    }

    @Override
    public final void convert(BaseViewHolder helper, EmojiCategoryItem item) {
        helper.itemView.setSelected(item.selected);
        helper.itemView.setContentDescription(mContext.getString(item.nameRes));
        helper.setGone(R.id.iv_dot_unread, item.hasUnread && AppUtils.isStickerUpdateNeeded());

        ImageView imageView = helper.getView(R.id.iv_indicator);
        // Clearing first cancels any load still running for the recycled view and drops its old
        // image, so an item with neither a URL nor an icon resource shows nothing.
        Glide.with(mContext).clear(imageView);
        if (!TextUtils.isEmpty(item.iconUrl)) {
            GlideRequestOptions options = new GlideRequestOptions(mContext, 8);

            // The cached file counts only if it exists, is a regular file and is non-empty; it is
            // shown while the URL loads. Otherwise a plain Drawable request with the same
            // placeholder stands in.
            File aFile = TextUtils.isEmpty(item.iconFileName) ? null : SuperJsWebView.getCacheFile(mContext, item.iconFileName);
            RequestBuilder<Drawable> cached = aFile == null || !aFile.isFile() || aFile.length() <= 0
                    ? Glide.with(mContext).as(Drawable.class).placeholder(options)
                    : Glide.with(mContext).load(aFile);
            Glide.with(mContext).load(item.iconUrl)
                    .thumbnail(cached)
                    .placeholder(options)
                    .error(options)
                    .into(imageView);
        } else if (item.iconRes != 0) {
            imageView.setImageResource(item.iconRes);
        }
    }
}
