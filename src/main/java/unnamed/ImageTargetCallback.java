/*
 * Receives a loaded File for one PageItem and reports the outcome. On both success and failure it
 * posts a DispatchRunnable carrying the RequestManager to the main thread, with code 1 for success
 * and 0 for failure. It then calls the item's onChange callback if one is set. The post is
 * asynchronous, so onChange runs on the calling thread and may run before the posted runnable.
 */
package unnamed;

import com.bumptech.glide.RequestManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public final class ImageTargetCallback extends RequestTarget {

    public final PageItem state;
    public final RequestManager listener;
    public final boolean retryable;

    public ImageTargetCallback(final PageItem mediaItemView, final RequestManager ll, final boolean retryable) {
        super(0);
        this.state = mediaItemView;
        this.listener = ll;
        this.retryable = retryable;
    }

    @Override
    public final void onResourceReady(final Object resource, final ResourceTransition transition) {
        final File file = (File) resource;
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(listener, this, 1));
        final KeyPresenceChecker onChange = state.onChange;
        if (onChange != null) {
            onChange.invoke();
        }
    }

    @Override
    public final void onLoadFailed(final Drawable errorDrawable) {
        final DownloadTask.DownloadState status;
        // A retryable load goes back to WAITING, and any other failure becomes FAILED.
        if (retryable) {
            status = DownloadTask.DownloadState.WAITING;
        } else {
            status = DownloadTask.DownloadState.FAILED;
        }
        // The status is set before posting and notifying, so both the runnable and onChange see
        // the new value.
        state.status = status;
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(listener, this, 0));
        final KeyPresenceChecker onChange = state.onChange;
        if (onChange != null) {
            onChange.invoke();
        }
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        // Do nothing.
    }
}
