package unnamed;

import android.view.Surface;

import java.util.concurrent.Executor;

public interface ImageSurfaceProvider {
    ImageFuture getReleaseFuture();

    void close();

    int getImageFormat();

    void abort();

    int getHeight();

    Surface getSurface();

    int getWidth();

    int getMaxImages();

    void setImageAvailableListener(ImageAvailableListener imageAvailableListener, Executor executor);

    ImageFuture getTerminationFuture();
}
