package unnamed;

/** Told when the next image of an ImageSurfaceProvider (set with setImageAvailableListener) can be read. */
public interface ImageAvailableListener {
    void onImageAvailable(ImageSurfaceProvider imageSurfaceProvider);
}
