/*
 * Binds a RecyclerView to a recollection list fragment in one of two modes chosen by the
 * fragment's isNewRecollection. In the new mode, rows come from results as MemoryRecord entries
 * with a resolved name; otherwise rows come from the items collection, and the row layout differs
 * to match. onCreateViewHolder inflates and styles a row and records itemMargin, which
 * onBindViewHolder uses to size square thumbnails from the list's measured width. The fragment is
 * the click listener for the thumbnail and play button, and the bound item travels with those
 * views as tags.
 */
package unnamed;



import com.bumptech.glide.RequestBuilder;
import com.zenrimex.cyvabex.loader.GlideRequest;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvabex.kids.android.R;
import com.cyvabex.view.CircleButton;

import java.io.File;
import com.zenrimex.cyvabex.realm.RealmHelper;

public final class RecollectionAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
    /**
     * Set from resources in every onCreateViewHolder; binding reads it, so it stays 0 until a
     * holder has been created.
     */
    public int itemMargin;
    public final RecollectionListFragment fragment;

    public RecollectionAdapter(RecollectionListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final int getItemCount() {
        RecollectionListFragment fragment = this.fragment;
        if (fragment.isNewRecollection()) {
            return fragment.results.size();
        }
        RecollectionList items = fragment.items;
        // items is counted only while non-null and valid; otherwise the list reports no rows.
        if (items != null && items.isValid()) {
            return fragment.items.size();
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder q, int position) {
        RecollectionViewHolder recollectionViewHolder = (RecollectionViewHolder) q;
        View playButton = recollectionViewHolder.playButton;
        View thumbView = recollectionViewHolder.thumbView;
        RecollectionListFragment recollectionListFragment = this.fragment;
        MemoryItem memoryItem;
        String name;
        if (recollectionListFragment.isNewRecollection()) {
            MemoryRecord record = (MemoryRecord) recollectionListFragment.results.get(position);
            memoryItem = record.getItem();
            // The name is resolved from the item's owner URI and the record's display name through
            // the fragment's helper.
            name = recollectionListFragment.resolveName(RealmHelper.getInstance(), memoryItem.getOwnerUri(), record.getDisplayName());
            thumbView.setTag(record);
        } else {
            memoryItem = (MemoryItem) recollectionListFragment.items.get(position);
            // In this mode, both the play button and the thumbnail carry the item and its position
            // under view_tag_common_1; the new mode tags only the thumbnail, and with the record.
            playButton.setTag(memoryItem);
            playButton.setTag(R.id.view_tag_common_1, Integer.valueOf(position));
            thumbView.setTag(memoryItem);
            thumbView.setTag(R.id.view_tag_common_1, Integer.valueOf(position));
            name = null;
        }
        String date = recollectionListFragment.dateFormat.format(Long.valueOf(memoryItem.getTimestamp()));
        // Doodles are recognised only outside the new mode; for them the play button and the mask
        // are hidden.
        boolean isDoodle = !recollectionListFragment.isNewRecollection() && "doodle".equals(memoryItem.realmGet$type());
        View audioView = recollectionViewHolder.audioView;
        View maskView = recollectionViewHolder.maskView;
        if (playButton != null) {
            // 8 is View.GONE and 0 is View.VISIBLE; findViewById may have returned null for the
            // play button, hence the check.
            playButton.setVisibility(isDoodle ? 8 : 0);
        }
        // Example: a measured width of 1080 and itemMargin 24 give 1032-pixel thumbnails.
        int thumbSize = recollectionListFragment.recyclerView.getMeasuredWidth() - this.itemMargin * 2;
        // Voice entries show the audio view over a theme-coloured background and load no image.
        if ("voice".equals(memoryItem.realmGet$type())) {
            thumbView.setBackgroundColor(ThemeUtils.resolveColor(recollectionListFragment.requireContext(), R.attr.themeColor));
            maskView.setVisibility(8);
            audioView.setVisibility(0);
        } else {
            maskView.setVisibility(isDoodle ? 8 : 0);
            audioView.setVisibility(8);
            File file = new File(memoryItem.realmGet$filePath());
            // The item's file is loaded through Glide with thumbSize passed twice, rounded corners
            // sized by recollection_corner_size, and delivery to a ThumbnailListener bound to this
            // holder.
            GlideRequest request = GlideUtil.with(thumbView).x(file).q0(thumbSize, thumbSize).f0();
            RoundedCorners corner = new RoundedCorners(recollectionListFragment.getResources().getDimensionPixelOffset(R.dimen.recollection_corner_size));
            RequestBuilder imageRequest = request.e0((RequestOptions) new RequestOptions().I(corner, true));
            imageRequest.into(new ThumbnailListener(recollectionViewHolder));
        }
        // Without a resolved name the date takes the name's place
        if (recollectionListFragment.isNewRecollection() && TextUtils.isEmpty(name)) {
            name = date;
            date = "";
        }
        recollectionViewHolder.dateView.setText(date);
        TextView nameView = recollectionViewHolder.nameView;
        // Outside the new mode name is null, so a present name view is cleared.
        if (nameView != null) {
            nameView.setText(name);
        }
        int lastPosition = getItemCount() - 1;
        View footerView = recollectionViewHolder.footerView;
        // Only the last row shows the footer; with five rows, position 4 does.
        if (position == lastPosition) {
            footerView.setVisibility(0);
            return;
        }
        footerView.setVisibility(8);
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecollectionListFragment fragment = this.fragment;
        this.itemMargin = fragment.getResources().getDimensionPixelOffset(R.dimen.recollection_margin);
        // The layout depends on the mode, and the play button and name view may be absent from it,
        // so both are checked for null.
        int layoutId = fragment.isNewRecollection() ? R.layout.item_recollection_for_user : R.layout.item_recollection_item;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        RecollectionViewHolder recollectionViewHolder = new RecollectionViewHolder(view);
        ImageView thumbView = (ImageView) view.findViewById(R.id.thumb);
        recollectionViewHolder.thumbView = thumbView;
        recollectionViewHolder.nameView = (TextView) view.findViewById(R.id.name);
        recollectionViewHolder.dateView = (TextView) view.findViewById(R.id.date);
        recollectionViewHolder.footerView = view.findViewById(R.id.footer);
        recollectionViewHolder.maskView = view.findViewById(R.id.mask);
        recollectionViewHolder.audioView = view.findViewById(R.id.memories_audio);
        CircleButton circleButton = (CircleButton) view.findViewById(R.id.button_play);
        recollectionViewHolder.playButton = circleButton;
        if (circleButton != null) {
            Resources resources = recollectionViewHolder.itemView.getResources();
            // The play button gets its stroke, a 2-pixel disabled stroke and background colours
            // for each state from resources before its icon is set.
            circleButton.setStrokeColor(resources.getColor(R.color.call_menu_default_stroke_color));
            int color = resources.getColor(R.color.call_menu_default_disabled_stroke_color);
            circleButton.disabledDrawable.setStroke(2, color);
            circleButton.setBackgroundNormalColor(resources.getColor(R.color.call_menu_default_bg_video_normal_color));
            circleButton.setBackgroundPressedColor(resources.getColor(R.color.call_menu_default_bg_pressed_color));
            circleButton.setBackgroundSelectedColor(resources.getColor(R.color.call_menu_default_bg_selected_color));
            circleButton.setBackgroundDisabledColor(resources.getColor(R.color.call_menu_default_bg_disabled_color));
            circleButton.setImageResource(2131233812);
        }
        // Square thumbnails spanning the list width minus both margins
        thumbView.getLayoutParams().height = fragment.recyclerView.getMeasuredWidth() - this.itemMargin * 2;
        // The fragment is the click listener for both views, and the tags set in onBindViewHolder
        // travel with the clicked view.
        thumbView.setOnClickListener(fragment);
        if (circleButton != null) {
            circleButton.setOnClickListener(fragment);
        }
        return recollectionViewHolder;
    }
}
