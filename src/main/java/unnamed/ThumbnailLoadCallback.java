/*
 * Listens to a Glide load and updates a progress bar and an error text view when the load ends.
 * Both outcomes first remove any queued message with messageWhat from the owner's handler and hide
 * the progress bar. A failure then shows the error view with text chosen from the first root
 * cause, and a success hides that view.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.cyvabex.kids.android.R;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import kotlin.collections.CollectionsKt;

public final class ThumbnailLoadCallback implements RequestListener<Object> {

    public final ImageOwner owner;

    public final int messageWhat;

    public final ProgressBar progressBar;

    public final TextView errorView;

    public final CallLog callLog;

    public ThumbnailLoadCallback(ImageOwner owner, int messageWhat, ProgressBar progressBar, TextView errorView, CallLog callLog) {
        this.owner = owner;
        this.messageWhat = messageWhat;
        this.progressBar = progressBar;
        this.errorView = errorView;
        this.callLog = callLog;
    }

    // Glide's outcome of the photo load: a failure shows why, a loaded photo hides the progress.
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
        onImageLoadError(e);
        // Returning false leaves Glide's normal failure handling on the target in place.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
        onImageLoaded();
        // Returning false lets Glide still put the resource into the target.
        return false;
    }

    public final void onImageLoadError(Exception exception) {
        // Pending messages with this code are dropped so that they do not run after the load has
        // ended.
        owner.getHandler().removeMessages(messageWhat);
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        Throwable rootCause;
        int i;
        // Only an HTTP 410 root cause shows the expired-photo text; every other error, including a
        // non-Glide exception, shows the generic network message.
        if (exception instanceof GlideException &&
                (rootCause = CollectionsKt.firstOrNull(((GlideException) exception).getRootCauses())) instanceof HttpException &&
                ((HttpException) rootCause).getStatusCode() == 410) {
            // Only the first root cause counts, so a 410 further down the list still gives the
            // network message.
            i = R.string.Photo_expired;
        } else {
            i = R.string.Network_failed_try_again_later;
        }
        errorView.setText(i);
    }

    public final void onImageLoaded() {
        owner.getHandler().removeMessages(messageWhat);
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }
}
