/*
 * Shows sticker packs in a reorderable list where each row has a cover, a display name, a delete
 * button and a drag handle. onCreateViewHolder wires the listeners once per row, convert fills
 * each recycled row, and moveItem reorders the backing data during a drag. Vertical padding
 * depends on a row's position, so the top and bottom of the list get the edge padding.
 */
package com.zenrimex.cyvabex.sticker.manage;

import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.RequestManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.sticker.ROStickerPack;
import com.zenrimex.cyvabex.view.SuperJsWebView;
import com.cyvabex.kids.android.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import unnamed.StickerCountAction;
import unnamed.GlideRequestOptions;
import unnamed.CardStyleUtil;
import com.zenrimex.cyvabex.utils.ExtendViewKt;
import unnamed.StickerPackNames;
import unnamed.ThemeUtils;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import unnamed.OnStartDragListener;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class JTStickerManageAdapter extends BaseQuickAdapter<ROStickerPack, BaseViewHolder> {

    public final OnStartDragListener callback;

    // Paddings resolved lazily from the theme attributes
    public final Lazy paddingHorizontal = LazyKt.lazy(new StickerCountAction(this, 0));
    public final Lazy paddingItemVertical = LazyKt.lazy(new StickerCountAction(this, 1));
    public final Lazy paddingEdgeVertical = LazyKt.lazy(new StickerCountAction(this, 2));

    public JTStickerManageAdapter(ArrayList<ROStickerPack> data, OnStartDragListener callback) {
        super(R.layout.item_sticker_manage_pack, data);
        this.callback = callback;
    }

    /**
     * Reads the theme dimension through the adapter's mContext, so it depends on that context
     * being set, and the (int) cast drops any fraction, so 12.7 becomes 12.
     */
    public static int resolveEdgePaddingVertical(JTStickerManageAdapter adapter) {
        Context mContext = adapter.mContext;
        return (int) ExtendContextKt.getAttrDp(mContext, R.attr.JTSelectableEdgeItemPaddingVertical);
    }

    public static int resolvePaddingHorizontal(JTStickerManageAdapter adapter) {
        Context mContext = adapter.mContext;
        return (int) ExtendContextKt.getAttrDp(mContext, R.attr.JTSelectableItemPaddingHorizontal);
    }

    public static int resolveItemPaddingVertical(JTStickerManageAdapter adapter) {
        Context mContext = adapter.mContext;
        return (int) ExtendContextKt.getAttrDp(mContext, R.attr.JTSelectableItemPaddingVertical);
    }

    /**
     * Each getter unwraps its Lazy, which computes its value on the first call and reuses it
     * afterwards, so a later theme change does not reach these paddings.
     */
    public final int getHorizontalPadding() {
        return ((Number) paddingHorizontal.getValue()).intValue();
    }
    public final int getItemPaddingVertical() {
        return ((Number) paddingItemVertical.getValue()).intValue();
    }
    public final int getEdgePaddingVertical() {
        return ((Number) paddingEdgeVertical.getValue()).intValue();
    }

    /**
     * Listeners are attached here, once per holder, rather than on every bind. The delete icon
     * gets the theme's secondary text color only outside night mode, and its taps go to the
     * adapter's child click listener.
     */
    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
        ImageView deleteView = baseViewHolder.getView(R.id.iv_delete);
        ExtendViewKt.expand(deleteView, 0, 0);
        boolean isNight = ThemeUtils.isNightMode(parent.getContext());
        if (!isNight) {
            deleteView.setImageTintList(ColorStateList.valueOf(ExtendContextKt.getAttrColor(parent.getContext(), android.R.attr.textColorSecondary)));
        }
        baseViewHolder.addOnClickListener(R.id.iv_delete);
        AppCompatImageView dragView = baseViewHolder.getView(R.id.iv_drag);
        // Only ACTION_DOWN starts the drag, so one press starts it once; returning false leaves
        // the event unconsumed, so the handle's own touch handling still runs.
        dragView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                callback.onStartDrag(baseViewHolder);
            }
            return false;
        });
        return baseViewHolder;
    }

    @Override
    public final void convert(BaseViewHolder helper, ROStickerPack item) {
        // A null item returns before any view is touched, so the row keeps what an earlier bind
        // set.
        if (item == null) {
            return;
        }
        // Clearing any earlier Glide request on the recycled image keeps a previous row's cover
        // from landing here.
        AppCompatImageView imageView = helper.getView(R.id.iv_cover);
        ((RequestManager) Glide.with(mContext)).clear(imageView);

        GlideRequestOptions coverRequestOptions = new GlideRequestOptions(Objects.requireNonNull(mContext), 12, 4);
        // The cached cover file is used only when the cover URL is non-empty and the cache path is
        // a regular file of at least one byte.
        File coverFile = null;
        String cover = item.getCoverUrl();
        if (cover != null && cover.length() > 0) {
            File file = SuperJsWebView.getCacheFile(mContext, cover);
            if (file.isFile() && file.length() > 0) {
                coverFile = file;
            }
        }

        RequestBuilder coverThumbnail = ((RequestManager) Glide.with(mContext)).load(item.getCoverThumbnailUrl());
        RequestBuilder rb;
        // The main request loads the thumbnail URL. Its thumbnail is the cached file if one was
        // found, or else coverRequestOptions loaded as a Drawable, and those options also serve as
        // the placeholder and error image.
        if (coverFile != null) {
            rb = ((RequestManager) Glide.with(mContext)).load(coverFile);
        } else {
            rb = (RequestBuilder) ((RequestBuilder) ((RequestManager) Glide.with(mContext)).as(Drawable.class)).load(coverRequestOptions);
        }
        ((RequestBuilder) coverThumbnail.thumbnail(rb).placeholder(coverRequestOptions).error(coverRequestOptions)).into(imageView);

        helper.setText(R.id.tv_name, StickerPackNames.getDisplayName(item));

        View itemView = helper.itemView;
        int pos = helper.getLayoutPosition();
        // With three rows, position 0 gets edge padding above and item padding below, position 1
        // gets item padding on both sides, and position 2 gets item padding above and edge padding
        // below; a lone row gets edge padding on both sides.
        if (mData.size() <= 1) {
            CardStyleUtil.applyTouchFeedback(itemView);
            itemView.setPaddingRelative(getHorizontalPadding(), getEdgePaddingVertical(), getHorizontalPadding(), getEdgePaddingVertical());
        } else if (pos == 0) {
            CardStyleUtil.applyTouchFeedback(itemView);
            itemView.setPaddingRelative(getHorizontalPadding(), getEdgePaddingVertical(), getHorizontalPadding(), getItemPaddingVertical());
        } else if (pos == mData.size() - 1) {
            CardStyleUtil.applyTouchFeedback(itemView);
            itemView.setPaddingRelative(getHorizontalPadding(), getItemPaddingVertical(), getHorizontalPadding(), getEdgePaddingVertical());
        } else {
            CardStyleUtil.applyTouchFeedback(itemView);
            itemView.setPaddingRelative(getHorizontalPadding(), getItemPaddingVertical(), getHorizontalPadding(), getItemPaddingVertical());
        }
    }

    /**
     * Adjacent swaps keep the rows in between in order, so moving 1 to 3 in [A, B, C, D] gives [A,
     * C, B, D] and then [A, C, D, B]. Equal positions swap nothing, and an out-of-range index
     * reached by a swap throws before notifyItemMoved.
     */
    public final void moveItem(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mData, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mData, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }
}
