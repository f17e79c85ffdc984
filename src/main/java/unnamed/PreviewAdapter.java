package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.realm.media.ROMediaFile;
import com.zenrimex.cyvabex.ui.media.MediaPreviewActivity;
import com.zenrimex.cyvabex.view.SuperVideoView;
import com.cyvabex.kids.android.R;

import java.util.List;

/**
 * The full-screen pages of MediaPreviewActivity: a photo shows as an image, a video as a
 * SuperVideoView holding its uri and showing its first frame until the page is tapped (the
 * activity's onItemChildClick then loads and plays it, or toggles the bars for a photo).
 */
public final class PreviewAdapter extends BaseQuickAdapter<ROMediaFile, BaseViewHolder> {

    public final MediaPreviewActivity activity;

    public PreviewAdapter(MediaPreviewActivity activity, List<ROMediaFile> data) {
        super(R.layout.row_item_media_preview, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ROMediaFile item) {
        ImageView image = helper.getView(R.id.image);
        SuperVideoView video = helper.getView(R.id.superVideoView);
        if (item.isVideo()) {
            image.setVisibility(View.GONE);
            video.setVisibility(View.VISIBLE);
            // Only kept here; the video is loaded when its page is tapped.
            video.videoUri = item.getUri();
            Glide.with(activity).load(item.getUri()).into(video.getIvThumb());
        } else {
            video.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            Glide.with(activity).load(item.getUri()).into(image);
        }
        helper.addOnClickListener(R.id.image, R.id.superVideoView);
    }
}
