package unnamed;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Thumbnails of local media: the picture at a uri, decoded at the given size, into a view. */
public final class ThumbnailSizeUtils {

    private ThumbnailSizeUtils() {
    }

    /** Loads the uri's picture (a photo, or a video's frame) at width x height into the view. */
    public static void loadThumbnail(Uri uri, int width, int height, ImageView view) {
        Glide.with(view).load(uri).override(width, height).into(view);
    }
}
