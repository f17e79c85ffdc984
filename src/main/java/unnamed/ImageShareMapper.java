package unnamed;

import io.reactivex.Observable;
import android.net.Uri;

import com.zenrimex.cyvabex.imageshare.newimageshare.ImageShareLayout;
import com.zenrimex.cyvabex.realm.media.ROMediaFile;

/**
 * mode 0 maps a media file to (uri, width, height). Any other mode turns such a triple into a
 * deferred image decode.
 */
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
        // For a rotation of 90 or 270, width and height are swapped so the fitted size matches the
        // displayed orientation.
        int[] size = (rOMediaFile.getOrientation() == 90 || rOMediaFile.getOrientation() == 270) ? ImageSizeUtils.fitSize(imageShareLayout.getContext(), rOMediaFile.getHeight(), rOMediaFile.getWidth()) : ImageSizeUtils.fitSize(imageShareLayout.getContext(), rOMediaFile.getWidth(), rOMediaFile.getHeight());
        return new Pair3(rOMediaFile.getFileUri(), Integer.valueOf(size[0]), Integer.valueOf(size[1]));
      default:
        Pair3 pair3 = (Pair3) obj;
        int dpToPx2 = ImageShareLayout.DEFAULT_VALUE;
        // Expects the Pair3 shape built by mode 0: first is the Uri, second the width, third the
        // height.
        return Observable.create(new ImageDecodeRequest(((Integer) pair3.second).intValue(), ((Integer) pair3.third).intValue(), imageShareLayout.getContext(), (Uri) pair3.first));
    }
  }
}
