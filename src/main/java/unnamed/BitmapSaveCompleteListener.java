package unnamed;

import java.io.File;

/** Told when a cropped image has been saved: the saved file, or null when the save failed. */
public interface BitmapSaveCompleteListener {
    void onBitmapSaveComplete(File file);
}
