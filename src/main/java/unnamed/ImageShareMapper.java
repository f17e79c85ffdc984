/*
 * Rx mapping function that turns a media file into a Pair3 of its URI and a width and height
 * fitted through ImageLoader.fitSize using the layout's context. mode selects the mapping: only
 * mode 0 is handled, and any other mode throws IllegalStateException.
 */
package unnamed;

import io.reactivex.Observable;
import android.net.Uri;

import com.zenrimex.cyvabex.imageshare.newimageshare.ImageShareLayout;
import com.zenrimex.cyvabex.realm.media.ROMediaFile;
import com.zenrimex.cyvabex.loader.ImageLoader;

public final class ImageShareMapper implements io.reactivex.functions.Function {
  public final int mode;
  public final ImageShareLayout layout;

  public ImageShareMapper(ImageShareLayout imageShareLayout, int i) {
    this.mode = i;
    this.layout = imageShareLayout;
  }

  @Override
  public Object apply(Object obj) {
    int i = this.mode;
    ImageShareLayout imageShareLayout = this.layout;
    switch (i) {
      case 0:
        ROMediaFile rOMediaFile = (ROMediaFile) obj;
        int dpToPx = ImageShareLayout.DEFAULT_VALUE;
        imageShareLayout.getClass();
        // Orientation 90 or 270 swaps width and height before fitting, e.g. a 4000x3000 file at 90
        // is fitted as 3000x4000. size[0] and size[1] become the pair's second and third values.
        int[] size = (rOMediaFile.getOrientation() == 90 || rOMediaFile.getOrientation() == 270) ? ImageLoader.fitSize(imageShareLayout.getContext(), rOMediaFile.getHeight(), rOMediaFile.getWidth()) : ImageLoader.fitSize(imageShareLayout.getContext(), rOMediaFile.getWidth(), rOMediaFile.getHeight());
        return new Pair3(rOMediaFile.getFileUri(), Integer.valueOf(size[0]), Integer.valueOf(size[1]));
      default:
        throw new IllegalStateException("mode " + mode);
    }
  }
}
