package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.zenrimex.cyvabex.ui.media.MediaPreviewActivity;

/**
 * The opening of MediaPreviewActivity, run once at its first layout: the pages grow from the rect
 * of the tapped thumbnail (entry indexInViews of the rects the caller passed) to the full screen.
 * Without a rect for that entry the pages simply show.
 */
public final class PreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private static final long DURATION_MS = 250L;

    public final MediaPreviewActivity activity;
    public final int kind;

    public PreviewLayoutListener(MediaPreviewActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onGlobalLayout() {
        View pages = activity.mediaRecycler;
        pages.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int i = activity.indexInViews;
        if (i < 0 || i >= activity.leftList.size() || pages.getWidth() == 0 || pages.getHeight() == 0) {
            return;
        }
        pages.setPivotX(0f);
        pages.setPivotY(0f);
        pages.setTranslationX(activity.leftList.get(i));
        pages.setTranslationY(activity.topList.get(i));
        pages.setScaleX((float) activity.widthList.get(i) / pages.getWidth());
        pages.setScaleY((float) activity.heightList.get(i) / pages.getHeight());
        pages.animate().translationX(0f).translationY(0f).scaleX(1f).scaleY(1f).setDuration(DURATION_MS).start();
    }
}
