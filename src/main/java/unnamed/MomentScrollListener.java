package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.realm.media.ROMediaFile;
import com.zenrimex.cyvabex.ui.media.MediaPreviewActivity;

/**
 * The media preview pager's scroll listener (kind 1): once the pager settles, the page shown
 * becomes the current file and the bottom bar follows it.
 */
public final class MomentScrollListener extends RecyclerView.OnScrollListener {
    public final MediaPreviewActivity activity;
    public final int kind;

    public MomentScrollListener(MediaPreviewActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || activity.previewList == null) {
            return;
        }
        int position = activity.getFirstVisiblePosition();
        if (position >= 0 && position < activity.previewList.size()
                && activity.setCurrentFile((ROMediaFile) activity.previewList.get(position))) {
            activity.updateBottomBar();
        }
    }
}
