package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.realm.media.ROMediaFile;
import com.zenrimex.cyvabex.ui.media.MediaPreviewActivity;

import java.util.List;

/**
 * The strip of picked files under MediaPreviewActivity's pager: each file's thumbnail, the one the
 * pager shows marked as selected (setCurrentFile rebinds the old and the new one).
 */
public final class ThumbnailAdapter extends BaseQuickAdapter<ROMediaFile, BaseViewHolder> {

    public final Context context;
    public final MediaPreviewActivity activity;

    public ThumbnailAdapter(Context context, MediaPreviewActivity activity, List<ROMediaFile> data) {
        super(R.layout.row_item_media_preview_thumbnail, data);
        this.context = context;
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ROMediaFile item) {
        ImageView image = helper.getView(R.id.image);
        Glide.with(context).load(item.getUri()).into(image);
        ROMediaFile current = activity.currentFile;
        helper.itemView.setSelected(current != null && current.isValid() && current.getMediaId() == item.getMediaId());
    }
}
