/*
 * Feeds a ViewPager with the expression panel: optional empty placeholder and GIF pages, an
 * optional custom-sticker grid, one emoji grid and one grid per sticker pack. Page positions come
 * from which of packs, gifEnabled and customStickers are present, through fixedPageCount,
 * gifPageIndex and stickerPageStart. Integer.MAX_VALUE marks a page that does not exist, since no
 * position reaches it. The emoji list in items is built in the constructor, and loadRecent keeps
 * the recent emoji at its head. updateColumns recomputes grid widths and relies on getItemPosition
 * so that notifyDataSetChanged rebuilds every page.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Space;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.emoji.EmojiRecyclerAdapter;
import com.zenrimex.cyvabex.emoji.EmojiSection;
import com.zenrimex.cyvabex.im.sticker.JTCustomStickerRecyclerAdapter;
import com.zenrimex.cyvabex.im.sticker.JTStoreStickerRecyclerAdapter;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.popup.BasePopup;
import com.zenrimex.cyvabex.view.RecyclerViewRolloverTouchListener;
import com.zenrimex.cyvabex.sticker.ROStickerPack;
import com.zenrimex.cyvabex.sticker.ROStickerPackItem;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import com.zenrimex.cyvabex.db.RecentEmoji;

public final class EmojiPagerAdapter extends BasePagerAdapter {
    public final StickerPanelListener callback;
    public final boolean gifEnabled;
    /**
     * Grid span counts, each at least 1; updateColumns compares all three to decide whether pages
     * must be rebuilt.
     */
    public int emojiColumns;
    public int stickerColumns;
    public int customColumns;
    public EmojiRecyclerAdapter emojiAdapter;
    public JTCustomStickerRecyclerAdapter customAdapter;
    /**
     * Sticker preview popup; updateColumns dismisses and clears it.
     */
    public StickerPreviewPopup preview;
    /**
     * Flat list shown by the emoji page: a header section per category followed by its emoji, with
     * the current recent block at the front.
     */
    public final ArrayList items;
    /**
     * The recent block currently inside items, kept so loadRecent can remove exactly it and diff
     * against it.
     */
    public final ArrayList recentItems;
    public final List packs;
    public final List customStickers;
    /**
     * Page last passed to setPrimaryItem; null until the first call.
     */
    public Object currentPage;

    public EmojiPagerAdapter(
            Context context,
            boolean gifEnabled,
            int width,
            List recentEmoji,
            ArrayList emojiCategories,
            List stickerPacks,
            List customStickers,
            StickerPanelListener callback
    ) {
        this.items = new ArrayList();
        this.recentItems = new ArrayList();
        this.currentPage = null;
        int len = emojiCategories.size();
        for (int i = 0; i < len; i += 1) {
            // Each category adds a header section with its localized title, then one section per
            // emoji, all tagged with the category id.
            EmojiCategory category = (EmojiCategory) emojiCategories.get(i);
            int icon = category.titleRes;
            String content_id = category.id;
            String title = context.getString(icon);
            this.items.add(new EmojiSection(true, title, content_id));
            for (CharSequence item : (List<CharSequence>) category.emojis) {
                this.items.add(new EmojiSection(item, content_id));
            }
        }
        // Recent emoji go in front of the category sections; animate is false because emojiAdapter
        // has not been created yet.
        this.loadRecent(context, recentEmoji, false);
        this.gifEnabled = gifEnabled;
        this.packs = stickerPacks;
        this.customStickers = customStickers;
        this.callback = callback;

        int emojiHeight = context.getResources().getDimensionPixelSize(R.dimen.im_emoji_list_item_height);
        int emojiPadding = context.getResources().getDimensionPixelSize(R.dimen.im_emoji_list_padding_horizontal) * 2;
        // Columns fit the width left after padding on both sides, rounded down and never below 1:
        // width 1080, side padding 24 and item 96 give (1080 - 48) / 96 = 10, and a width narrower
        // than the padding still gives 1.
        this.emojiColumns = Math.max(1, (width - emojiPadding) / emojiHeight);

        int stickerHeight = context.getResources().getDimensionPixelSize(R.dimen.im_sticker_list_item_height);
        int stickerPadding = context.getResources().getDimensionPixelSize(R.dimen.im_emoji_list_padding_horizontal) * 2;
        // Same formula for store sticker pages, using the sticker item size with the emoji list
        // padding.
        this.stickerColumns = Math.max(1, (width - stickerPadding) / stickerHeight);

        int customHeight = context.getResources().getDimensionPixelSize(R.dimen.im_custom_sticker_list_item_height);
        int customPadding = context.getResources().getDimensionPixelSize(R.dimen.im_emoji_list_padding_horizontal) * 2;
        this.customColumns = Math.max(1, (width - customPadding) / customHeight);
    }

    @Override
    public final int getCount() {
        // Without packs the count is the fixed pages plus the emoji page; with packs each pack
        // page follows, so 3 packs with GIF and custom on give 3 + 1 + 3 = 7 pages.
        if (this.packs == null) {
            return this.fixedPageCount() + 1;
        } else {
            return this.stickerPageStart() + this.packs.size();
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewPager container, final int position) {
        // Position 0 is an empty placeholder only when packs exist, and the GIF page, when
        // enabled, is an empty Space; neither is added to the container.
        if (position == (this.packs != null ? 0 : Integer.MAX_VALUE) || position == this.gifPageIndex()) {
            return new Space(container.getContext());
        }
        final RecyclerView view;
        // The emoji page comes right after the fixed pages; with packs, GIF and custom stickers
        // all present that is position 3.
        if (position == this.fixedPageCount()) {
            // Kept in emojiAdapter so loadRecent can send animated recent changes to it.
            this.emojiAdapter = new EmojiRecyclerAdapter(R.layout.row_item_emoji_content, R.layout.row_item_emoji_title, items);
            this.emojiAdapter.setOnItemClickListener(new EmojiPagerItemClickListener(this, 2));
            view = (RecyclerView) LayoutInflater.from(container.getContext()).inflate(R.layout.item_pager_emoji, container, false);
            view.setItemAnimator(null);
            view.setAdapter(this.emojiAdapter);
            GridLayoutManager gridLayoutManager = (GridLayoutManager) (view.getLayoutManager());
            Objects.requireNonNull(gridLayoutManager).setSpanCount(this.emojiColumns);
        } else if (position == (this.customStickers != null ? (this.packs != null ? 1 : 0) + (this.gifEnabled ? 1 : 0) : Integer.MAX_VALUE)) {
            final JTCustomStickerRecyclerAdapter localAdapter = new JTCustomStickerRecyclerAdapter(Objects.requireNonNull(this.customStickers));
            // Type 1 renders a stored custom sticker and type 2 the add tile.
            localAdapter.addItemType(1, R.layout.row_item_sticker_custom_content);
            localAdapter.addItemType(2, R.layout.row_item_sticker_custom_add);
            this.customAdapter = localAdapter;
            // The empty view is shown together with the header and has its own add-sticker button.
            View customEmpty = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_empty_im_custom_stickers, container, false);
            View customAdd = customEmpty.findViewById(R.id.tv_add_sticker);
            CardStyleUtil.applyTouchFeedback(customAdd);
            customAdd.setOnClickListener(new ViewClickHandler(this, 15));
            localAdapter.setEmptyView(customEmpty);
            localAdapter.setHeaderAndEmpty(true);
            localAdapter.setOnItemClickListener(new EmojiPagerItemClickListener(this, 0));
            view = (RecyclerView) LayoutInflater.from(container.getContext()).inflate(R.layout.item_pager_sticker, container, false);
            // Top padding is 8dp; bottom padding is 20dp on compact layouts and 30dp otherwise.
            int padding = ThemeUtils.isCompact(container.getContext()) ? 20 : 30;
            view.setPadding(view.getPaddingLeft(), DensityUtils.dp(8), view.getPaddingRight(), DensityUtils.dp(padding));
            GridLayoutManager localLayoutManager = (GridLayoutManager) view.getLayoutManager();
            Objects.requireNonNull(localLayoutManager).setSpanCount(this.customColumns);

            // The same rollover listener is installed as the long-click handler and as an item
            // touch listener, so both routes reach the one preview handler.
            RecyclerViewRolloverTouchListener listener = new RecyclerViewRolloverTouchListener(new PreviewTouchHandler(21, this, view, localAdapter, false));
            localAdapter.setOnItemLongClickListener(new ItemLongClickHandler(listener, 26));
            view.addOnItemTouchListener(listener);
            view.setAdapter(localAdapter);
        } else if (position < this.stickerPageStart()) {
            return new Space(container.getContext());
        } else {
            // Pack pages map to packs in order: with stickerPageStart 4, position 6 shows
            // packs.get(2).
            int index = position - this.stickerPageStart();
            Objects.requireNonNull(this.packs);
            final ROStickerPack pack = (ROStickerPack) this.packs.get(index);
            final BaseQuickAdapter<ROStickerPackItem, BaseViewHolder> storeAdapter = new JTStoreStickerRecyclerAdapter(pack.getItems());
            storeAdapter.setOnItemClickListener(new EmojiPagerItemClickListener(this, 1));
            view = (RecyclerView) LayoutInflater.from(container.getContext()).inflate(R.layout.item_pager_sticker, container, false);
            view.setPadding(view.getPaddingLeft(), DensityUtils.dp(8), view.getPaddingRight(), view.getPaddingBottom());
            GridLayoutManager stickerLayoutManager = (GridLayoutManager) view.getLayoutManager();
            Objects.requireNonNull(stickerLayoutManager).setSpanCount(this.stickerColumns);
            // bindToRecyclerView attaches the adapter to the view, so no separate setAdapter call
            // is made.
            storeAdapter.bindToRecyclerView(view);
        }

        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewPager container, int position, Object object) {
        container.removeView((View) object);
    }

    // Page positions are not kept when the data changes.
    @Override
    public final int getItemPosition() {
        // -2 is PagerAdapter.POSITION_NONE, so after notifyDataSetChanged every page is destroyed
        // and instantiated again; this is how updateColumns applies new span counts.
        return -2;
    }

    @Override
    public final void setPrimaryItem(Object object) {
        Object old = this.currentPage;
        // Reselecting the same page does nothing, so animation is toggled only on real page
        // changes.
        if (object == old) {
            return;
        }
        // Only store sticker grids animate: the page being left stops and the newly primary one
        // starts.
        if (old instanceof RecyclerView) {
            final RecyclerView.Adapter adapter = ((RecyclerView) old).getAdapter();
            if (adapter instanceof JTStoreStickerRecyclerAdapter) {
                ((JTStoreStickerRecyclerAdapter) adapter).setAnimating(false);
            }
        }
        if (object instanceof RecyclerView) {
            final RecyclerView.Adapter adapter = ((RecyclerView) object).getAdapter();
            if (adapter instanceof JTStoreStickerRecyclerAdapter) {
                ((JTStoreStickerRecyclerAdapter) adapter).setAnimating(true);
            }
        }
        this.currentPage = object;
    }

    public final int stickerPageStart() {
        if (this.packs == null) {
            // No packs means no sticker pages; MAX_VALUE keeps every real position below it.
            return Integer.MAX_VALUE;
        } else {
            return this.fixedPageCount() + 1;
        }
    }

    public final int fixedPageCount() {
        // Counts the leading placeholder (only with packs), the GIF page and the custom page; the
        // emoji page comes right after them.
        return (this.packs != null ? 1 : 0) + (this.gifEnabled ? 1 : 0) + (this.customStickers != null ? 1 : 0);
    }

    public final int gifPageIndex() {
        if (!this.gifEnabled) {
            return Integer.MAX_VALUE;
        }
        // The GIF page follows the placeholder when packs exist, otherwise it is first.
        return this.packs != null ? 1 : 0;
    }

    public final void trackExpression(String page, Person person, int position) {
        int customIndex = Integer.MAX_VALUE;
        List packs = this.packs;
        // The placeholder page is not tracked.
        if (position == (packs != null ? 0 : Integer.MAX_VALUE)) {
            return;
        }

        String type;
        String category;
        if (position == this.gifPageIndex()) {
            type = "gif";
            category = type;
        } else if (position != this.fixedPageCount()) {
            if (this.customStickers != null) {
                customIndex = (this.gifEnabled ? 1 : 0) + (packs != null ? 1 : 0);
            }
            if (position == customIndex) {
                category = "custom";
            } else if (position >= this.stickerPageStart()) {
                int index = position - this.stickerPageStart();
                Objects.requireNonNull(packs);
                // Pack pages report the pack's content id as category; any other unmatched
                // position is reported as unknown.
                category = ((ROStickerPack) packs.get(index)).getContentId();
            } else {
                category = "unknown";
            }
            type = "sticker";
        } else {
            type = "emoji";
            category = type;
        }

        ArrayList trackedPages = com.zenrimex.cyvabex.events.NewIMTrackerKt.getPagePathListForImPage();
        // The source page comes from the person's previous-page extra, else from the tracked page
        // path for page, else none.
        String from = (String) person.extras.get("arg_previous_page");
        if (from == null) {
            from = (String) com.zenrimex.cyvabex.utils.TrackerUtilsKt.getTrackValue(page, trackedPages);
            if (from == null) {
                from = "none";
            }
        }
        String to = com.zenrimex.cyvabex.events.ImTracker.person2value(person);
        String country = person.loginCountry;
        // A missing login country is logged as none.
        Analytics.logEvent("newImExpression_page", "from", from, "to", to, "country", country == null ? "none" : country,
                "type", type, "category", category);
    }

    public final void updateColumns(
            Context context,
            int width
    ) {
        int emojiHeight = context.getResources().getDimensionPixelSize(R.dimen.im_emoji_list_item_height);
        int emojiPadding = context.getResources().getDimensionPixelSize(R.dimen.im_emoji_list_padding_horizontal) * 2;
        int emojiColumns = Math.max(1, (width - emojiPadding) / emojiHeight);

        int stickerHeight = context.getResources().getDimensionPixelSize(R.dimen.im_sticker_list_item_height);
        int stickerPadding = context.getResources().getDimensionPixelSize(R.dimen.im_emoji_list_padding_horizontal) * 2;
        int stickerColumns = Math.max(1, (width - stickerPadding) / stickerHeight);

        int customHeight = context.getResources().getDimensionPixelSize(R.dimen.im_custom_sticker_list_item_height);
        int customPadding = context.getResources().getDimensionPixelSize(R.dimen.im_emoji_list_padding_horizontal) * 2;
        int customColumns = Math.max(1, (width - customPadding) / customHeight);

        // Nothing happens unless at least one span count changed, so calling again with the same
        // width does nothing.
        if (this.emojiColumns == emojiColumns && this.stickerColumns == stickerColumns && this.customColumns == customColumns) {
            return;
        }
        this.emojiColumns = emojiColumns;
        this.stickerColumns = stickerColumns;
        this.customColumns = customColumns;
        // The open preview is dismissed and cleared before every page is rebuilt.
        BasePopup popup = this.preview;
        if (popup != null) {
            popup.dismiss();
            this.preview = null;
        }
        notifyDataSetChanged();
    }

    public final void loadRecent(Context context, List recentEmoji, boolean animate) {
        // An empty list leaves the previous recent block in place instead of clearing it.
        if (recentEmoji.isEmpty()) {
            return;
        }

        final ArrayList newRecentItems = new ArrayList<>();
        // The new block is a localized header followed by one section per recent emoji, all tagged
        // Recent.
        newRecentItems.add(new EmojiSection(true, context.getString(R.string.title_emoji_recently_used), "Recent"));
        for (RecentEmoji record : (List<RecentEmoji>) recentEmoji) {
            newRecentItems.add(new EmojiSection((CharSequence) record.getEmoji(), "Recent"));
        }

        if (animate) {
            // The diff runs against the old block while recentItems still holds it and goes to
            // emojiAdapter, which must already exist, so the emoji page must have been
            // instantiated; detectMoves is on.
            final DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new EmojiDiffTask(recentItems, newRecentItems, 1), true);
            diff.dispatchUpdatesTo(emojiAdapter);
            // Both branches then replace the old block at the head of items and remember the new
            // one.
            this.items.removeAll(recentItems);
            this.recentItems.clear();
            this.recentItems.addAll(newRecentItems);
            this.items.addAll(0, newRecentItems);
        } else {
            this.items.removeAll(recentItems);
            this.recentItems.clear();
            this.recentItems.addAll(newRecentItems);
            this.items.addAll(0, newRecentItems);
        }
    }
}
