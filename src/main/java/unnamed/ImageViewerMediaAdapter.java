/*
 * Builds and fills image pages for a media viewer. createView inflates a page whose zoomable photo
 * view sends clicks and long clicks to the shared MotionHost. bindView hides any earlier error and
 * schedules a progress-bar task 1500 ms later on the host's handler. It then loads the item's
 * image with Glide. onDismiss clears that handler so delayed tasks do not run after the viewer
 * closes.
 */
package unnamed;

import com.cyvabex.databinding.ImageviewerMediaViewerImageBinding;
import com.zenrimex.cyvabex.loader.GlideRequests;
import com.bumptech.glide.Glide;
import androidx.databinding.DataBindingUtil;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.github.chrisbanes.photoview.PhotoView;
import com.cyvabex.kids.android.R;

public final class ImageViewerMediaAdapter implements MediaViewBinder, DismissListener, MediaViewerComponent {
    public final MotionHost host;

    public ImageViewerMediaAdapter(MotionHost motionHost) {
        this.host = motionHost;
    }

    @Override // unnamed.MediaViewBinder
    public final View createView(Context context, int viewCount) {
        LayoutInflater from = LayoutInflater.from(context);
        ImageviewerMediaViewerImageBinding imageViewer = (ImageviewerMediaViewerImageBinding) DataBindingUtil.inflate(from, R.layout.imageviewer_media_viewer_image, null, false);
        imageViewer.photoView.setOnClickListener(new ViewCallback(this.host, 21));
        imageViewer.photoView.setOnLongClickListener(new LongClickHandler(this.host, 1));
        View view = imageViewer.root;
        view.getClass();
        // -1 is MATCH_PARENT, so the page fills its parent in both directions.
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return view;
    }

    @Override // unnamed.MediaViewBinder
    public final void bindView(View view, Object media) {
        ImageMediaItem model = (ImageMediaItem) media;
        PhotoView photoView = (PhotoView) view.findViewById(R.id.photo_view);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        View textViewError = view.findViewById(R.id.tv_error);
        textViewError.getClass();
        // 8 is View.GONE, so an error shown for an earlier item is hidden on each bind.
        textViewError.setVisibility(8);
        progressBar.getClass();
        Handler motionHost = (Handler) this.host.handler;
        motionHost.postDelayed(new DispatchTask2(progressBar, 5), 1500L);
        // ImageSources.toModel turns the item's source into the Glide model. The listener gets the
        // host, progress bar and error view, and ImageLoadCallback targets the photo view.
        GlideRequests.into(Glide.with(photoView).z(ImageSources.toModel(model.source)).d0(new BenefitImageListener(this.host, progressBar, textViewError, 0)), new ImageLoadCallback(photoView, 1));
    }

    @Override // unnamed.DismissListener
    public final void onDismiss() {
        ((Handler) this.host.handler).removeCallbacksAndMessages(null);
    }
}
