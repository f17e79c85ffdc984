/*
 * An ImageDecoder partial-image callback that always returns false, so a decode that hits an error
 * fails with that exception instead of yielding a partial image.
 */
package unnamed;

import android.graphics.ImageDecoder;

public final class SilentPartialImageListener implements ImageDecoder.OnPartialImageListener {
    @Override // android.graphics.ImageDecoder.OnPartialImageListener
    public final boolean onPartialImage(ImageDecoder.DecodeException exception) {
        return false;
    }
}
