/*
 * A SizedBase subclass built from a format and a Size, whose getFormat returns
 * ImageFormats.DEFAULT.
 */
package unnamed;

import android.util.Size;

public final class ResolutionSpec extends SizedBase {

    @Override
    public final ExecutableFuture getFormat() {
        return ImageFormats.DEFAULT;
    }

    public ResolutionSpec(int format, Size size) {
        super(format, size);
    }
}
