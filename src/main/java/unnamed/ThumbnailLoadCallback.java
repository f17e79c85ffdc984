package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.cyvabex.kids.android.R;

public final class ThumbnailLoadCallback extends ImageLoadListener {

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

    @Override
    public final void onImageLoadError(Exception exception) {
        // Both outcomes cancel pending handler messages with messageWhat before updating the
        // views.
        owner.handler.removeMessages(messageWhat);
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        Throwable rootCause;
        int i;
        // Only an HTTP 410 root cause shows the expired-photo text; every other error, including a
        // non-wr3 exception, shows the generic network message.
        if (exception instanceof wr3 &&
                (rootCause = (Throwable) l81.I(((wr3) exception).d())) instanceof HttpStatusException &&
                ((HttpStatusException) rootCause).statusCode == 410) {
            i = R.string.Photo_expired;
        } else {
            i = R.string.Network_failed_try_again_later;
        }
        errorView.setText(i);
    }

    @Override
    public final void onImageLoaded() {
        owner.handler.removeMessages(messageWhat);
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }
}
