/*
 * Binds media records from a Realm query into the picker's grid of square cells. A record whose id
 * is invalid is drawn as a camera tile; any other record shows its thumbnail. Each cell can also
 * show a duration or Gif label, a premium badge and a select button with its order number. Which
 * of these appear depends on the pick mode, duration limit and premium flag given to the
 * constructor, and on each record's type and selected index.
 */
package com.zenrimex.cyvabex.avatar;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.realm.media.ROMediaFile;
import com.cyvabex.kids.android.R;

import unnamed.AppContext2;
import unnamed.DensityUtils;
import com.cyvabex.ui.PreferenceUtils;
import unnamed.DurationFormatter2;
import unnamed.FamilyJoinChecker;
import io.realm.RealmResults;
import unnamed.SdkUtils;
import com.zenrimex.cyvabex.utils.ExtendContextKt;

public class MediaAdapter extends BaseQuickAdapter {

    /**
     * Cell side in pixels: a quarter of the screen width less 2dp, computed once when the class
     * loads. For example, a 1080 px screen where 2dp is 6 px gives 270 - 6 = 264.
     * ImageCropActivity reuses it for its thumbnail.
     */
    public static final int itemSize = PreferenceUtils.getScreenWidth(AppContext2.getContext()) / 4 - DensityUtils.dpToPx(2);

    public final int pickMode;
    public final int placeholderId;
    public final long durationLimit;
    public final boolean isPremium;

    public MediaAdapter(MediaPickActivity context, RealmResults data, int pickMode, long durationLimit, boolean isPremium) {
        super(R.layout.row_item_media, data);
        this.pickMode = pickMode;
        this.durationLimit = durationLimit;
        this.isPremium = isPremium;
        // The placeholder comes from a theme attribute of the given activity, so it follows that
        // activity's theme.
        placeholderId = ExtendContextKt.getAttrResId(context, R.attr.imagePlaceholder);
    }

    @Override
    public final void convert(BaseViewHolder helper, Object item) {
        ROMediaFile data = (ROMediaFile) item;
        final ImageView iv_file = helper.getView(R.id.media);
        // The camera entry gets a small centred icon over its own background instead of a
        // thumbnail.
        if (data.isInvalidId()) {
            iv_file.setBackground(SdkUtils.loadDrawable(mContext, R.drawable.bg_media_pick_camera));
            iv_file.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            int imgSize = DensityUtils.dpToPx(32);
            Glide.with(mContext).load(R.drawable.ic_im_share_image_camera).override(imgSize, imgSize).centerInside().into(iv_file);
        } else {
            // Background and scale type are reset because a recycled view may have been a camera
            // cell.
            iv_file.setBackground(null);
            iv_file.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mContext).load(data.getUri()).override(itemSize, itemSize).centerCrop().placeholder(placeholderId).into(iv_file);
        }

        String duration;
        if ("image/gif".equalsIgnoreCase(data.getMimeType())) {
            duration = mContext.getString(R.string.Gif);
        } else {
            duration = DurationFormatter2.formatDuration(mContext, data.realmGet$duration());
        }
        // The flag given to setGone means visible. The duration text shows only for videos and
        // gifs. The premium badge shows for a video over durationLimit when isPremium is false,
        // pickMode is not 3 and isJoined() is false. The select button shows in mode 2, or in mode
        // 3 for non-videos, and never on the camera cell; for example, a video in mode 3 gets no
        // button.
        helper.setText(R.id.tvDuration, duration)
                .setGone(R.id.tvDuration, data.isVideo() || "image/gif".equalsIgnoreCase(data.getMimeType()))
                .setGone(R.id.aivPremium, !isPremium && data.isVideo() && data.realmGet$duration() > durationLimit && pickMode != 3 && !FamilyJoinChecker.isJoined())
                .addOnClickListener(R.id.rl_index_btn)
                .setGone(R.id.rl_index_btn, ((pickMode == 2) || (pickMode == 3 && !data.isVideo())) && !data.isInvalidId());

        final TextView tvIndex = helper.getView(R.id.tv_index);
        int selectedIndex = data.getSelectedIndex();
        // Indexes start at 1, and 0 or less counts as unselected; that branch clears the text a
        // recycled view would otherwise keep.
        if (selectedIndex > 0) {
            tvIndex.setText(String.valueOf(selectedIndex));
            tvIndex.setSelected(true);
        } else {
            tvIndex.setText("");
            tvIndex.setSelected(false);
        }

        String contentDescription = null;
        // The gif test comes before the video test, so a gif is announced as Gif whatever isVideo
        // returns.
        if (data.isInvalidId()) {
            contentDescription = mContext.getString(R.string.Camera);
        } else if ("image/gif".equalsIgnoreCase(data.getMimeType())) {
            contentDescription = mContext.getString(R.string.Gif);
        } else if (data.isVideo()) {
            contentDescription = mContext.getString(R.string.Video);
        } else {
            contentDescription = mContext.getString(R.string.Photo);
        }
        helper.itemView.setContentDescription(contentDescription);
        helper.getView(R.id.rl_index_btn).setContentDescription(mContext.getString(selectedIndex > 0 ? R.string.Selected : R.string.Select));
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // The background is set once per holder rather than on every bind, and the null check
        // skips layouts without tv_index.
        if (holder.getView(R.id.tv_index) != null) {
            holder.getView(R.id.tv_index).setBackground(ProHelper.getInstance().getSelectIndexBackground(mContext));
        }
        return holder;
    }
}
