package com.cyvabex.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.github.chrisbanes.photoview.PhotoView;
import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * Binding of imageviewer_media_viewer_image (normally generated): one image page of the viewers: the zoomable photo,
 * the loading bar and wheel, and the error text.
 */
public abstract class ImageviewerMediaViewerImageBinding extends ViewDataBinding {
    @NonNull
    public final PhotoView photoView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ProgressWheel progressWheel;
    @NonNull
    public final TextView tvError;

    protected ImageviewerMediaViewerImageBinding(Object _bindingComponent, View _root, int _localFieldCount, PhotoView photoView, ProgressBar progressBar, ProgressWheel progressWheel, TextView tvError) {
        super(_bindingComponent, _root, _localFieldCount);
        this.photoView = photoView;
        this.progressBar = progressBar;
        this.progressWheel = progressWheel;
        this.tvError = tvError;
    }
}
