/*
 * Shows local media thumbnails in rows of height thumbnailSize for picking items to share. Each
 * cell's width comes from the item's aspect ratio, corrected for rotation and clamped to a range.
 * Glide loads each item center-cropped with rounded corners over a shared placeholder. The cell
 * also shows the selection number, a duration or GIF label, a premium marker for long videos, and
 * accessibility descriptions. setThumbnailSize changes the row height and redraws the bound cells.
 */
package com.zenrimex.cyvabex.im.shareimage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.realm.media.ROMediaFile;
import com.cyvabex.kids.android.R;

import java.util.List;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import unnamed.DensityUtils;
import unnamed.DurationFormatter2;
import unnamed.FamilyJoinChecker;
import com.bumptech.glide.RequestManager;
import unnamed.SdkUtils;
import com.zenrimex.cyvabex.utils.ExtendContextKt;

public class ImShareImageAdapter extends BaseQuickAdapter<ROMediaFile, BaseViewHolder> {

    /**
     * Corner radius in pixels for 10dp, computed once.
     */
    public final int cornerRadius;
    public int thumbnailSize;
    /**
     * Resolved once in the constructor from the theme's imagePlaceholder attribute and reused for
     * every load.
     */
    public final Drawable placeholderDrawable;

    public ImShareImageAdapter(int thumbnailSize, Context context, @Nullable List<ROMediaFile> data) {
        super(R.layout.item_share_image, data);
        this.thumbnailSize = thumbnailSize;
        cornerRadius = DensityUtils.dpToPx(10);
        int placeholderDrawableId = ExtendContextKt.getAttrResId(context, R.attr.imagePlaceholder);
        placeholderDrawable = SdkUtils.loadDrawable(context, placeholderDrawableId);
    }

    public void setThumbnailSize(int thumbnailSize) {
        // Rebinds only when the size actually changes and there are items to redraw.
        if (this.thumbnailSize != thumbnailSize) {
            this.thumbnailSize = thumbnailSize;
            if (!mData.isEmpty()) {
                notifyDataSetChanged();
            }
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, ROMediaFile item) {
        int width = thumbnailSize;
        // When either dimension is unknown, the cell falls back to a square of thumbnailSize.
        if (item.getWidth() > 0 && item.getHeight() > 0) {
            int w;
            int h;
            // For media rotated 90 or 270 degrees, width and height are swapped so the ratio
            // matches the picture as displayed.
            if (item.getOrientation() == 90 || item.getOrientation() == 270) {
                w = item.getHeight();
                h = item.getWidth();
            } else {
                w = item.getWidth();
                h = item.getHeight();
            }
            // The float factor avoids integer truncation and overflow before the cast. For
            // example, thumbnailSize 300 with a 4000x3000 photo gives 4000*300/3000 = 400.
            width = (int) (1f * w * thumbnailSize / h);
            // Width is clamped to between a third and five quarters of the height. A 1000x4000
            // photo at 300 gives 75, and 75*3 < 300 raises it to 100. A 4000x1000 photo gives
            // 1200, and 1200*4 > 1500 lowers it to 375.
            if (width * 3 < thumbnailSize) {
                width = (int) (1f * thumbnailSize / 3);
            } else if (width * 4 > 5 * thumbnailSize) {
                width = (int) (5f * thumbnailSize / 4);
            }
        }
        ImageView imageView = helper.getView(R.id.iv_image);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = thumbnailSize;
        imageView.setLayoutParams(layoutParams);
        ((RequestManager) Glide.with(mContext))
                .load(item.getUri())
                .override(width, thumbnailSize)
                .transform(new MultiTransformation<>(
                        new CenterCrop(),
                        new RoundedCorners(cornerRadius)))
                .placeholder(placeholderDrawable)
                .into(imageView);
        TextView tvIndex = helper.getView(R.id.tv_index);
        tvIndex.setBackground(ProHelper.getInstance().getSelectIndexBackground(mContext));
        // A selectedIndex above 0 marks the item as selected and shows its number. Zero or less
        // shows an unselected, empty badge.
        tvIndex.setSelected(item.getSelectedIndex() > 0);
        tvIndex.setText(item.getSelectedIndex() > 0 ? String.valueOf(item.getSelectedIndex()) : "");
        if (item.isVideo()) {
            helper.setText(R.id.tv_duration, DurationFormatter2.format(mContext, item.realmGet$duration()))
                    .setVisible(R.id.tv_duration, true)
                    .setVisible(R.id.aivPremium, item.realmGet$duration() > 300000 && !FamilyJoinChecker.isJoined());
        } else {
            // For non-video items, the duration view is reused as a GIF label and is visible only
            // for the image/gif MIME type, compared case-insensitively.
            helper.setText(R.id.tv_duration, R.string.Gif)
                    .setVisible(R.id.tv_duration, "image/gif".equalsIgnoreCase(item.getMimeType()))
                    .setVisible(R.id.aivPremium, false);
        }
        // Taps on rl_index_btn go to the adapter's child-click listener, separate from taps on the
        // whole item.
        helper.addOnClickListener(R.id.rl_index_btn);

        // GIF is checked before video, so a GIF is always described as a GIF.
        String contentDescription = "image/gif".equalsIgnoreCase(item.getMimeType())
                ? mContext.getString(R.string.Gif)
                : (item.isVideo() ? mContext.getString(R.string.Video)
                : mContext.getString(R.string.Photo));
        helper.itemView.setContentDescription(contentDescription);
        helper.getView(R.id.rl_index_btn)
                .setContentDescription(mContext.getString(item.getSelectedIndex() > 0 ? R.string.Selected : R.string.Select));
    }
}
