/*
 * Contract for image sizes per YUV configuration and supported formats, with a shared default size
 * configuration.
 */
package unnamed;

import android.util.Size;

import java.util.List;
import java.util.Set;

public interface ImageSizeProvider {
    SizeConfig DEFAULT_CONFIG = new SizeConfig(27);
    List getSizes(YuvConfig yuvConfig);

    Size getSize(ImageFormatSpec imageFormat, YuvConfig yuvConfig);

    Set getSupportedFormats();
}
