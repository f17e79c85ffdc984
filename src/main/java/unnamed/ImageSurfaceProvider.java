/*
 * Describes a source of image frames backed by an Android Surface: its size, format and image
 * count, a listener for new images, and futures for release and termination.
 */
package unnamed;

import android.view.Surface;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public interface ImageSurfaceProvider {
    ListenableFuture getReleaseFuture();

    void close();

    int getImageFormat();

    void abort();

    int getHeight();

    Surface getSurface();

    int getWidth();

    int getMaxImages();

    void setImageAvailableListener(ImageAvailableListener imageAvailableListener, Executor executor);

    ListenableFuture getTerminationFuture();
}
