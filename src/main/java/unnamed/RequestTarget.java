/*
 * Base load target that reports Integer.MIN_VALUE for both width and height and keeps only the
 * request it is handed; its lifecycle callbacks do nothing. onLoadFailed is the one callback here
 * left open to subclasses.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class RequestTarget implements LoadTarget {
    public Request2 request;
    public final int width;
    public final int height;

    /**
     * The argument is ignored; the size check runs on the fixed MIN_VALUE pair and throws if
     * SizeValidator rejects it.
     */
    public RequestTarget(int i) {
        if (!SizeValidator.isValidSize(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            ArgumentChecks.throwIllegalArgumentMessage("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: -2147483648 and height: -2147483648");
            throw null;
        }
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
    }

    @Override
    public final void setRequest(Request2 request) {
        this.request = request;
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }

    @Override
    public final void onLoadStarted() {
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void getSize(SizeReadyListener callback) {
        // Size is reported synchronously on the caller's thread, so removeSizeCallback has nothing
        // pending to remove.
        callback.onSizeReady(this.width, this.height);
    }

    @Override
    public final void removeSizeCallback(SizeReadyListener callback) {
    }

    @Override
    public final Request2 getRequest() {
        return this.request;
    }
}
