/*
 * Camera output settings that keep one config object next to the values handed unchanged to the
 * parent CameraOutput constructor, which receives every other argument in the same order.
 */
package unnamed;

import android.util.Size;

import java.util.List;

public final class CameraPreviewConfig extends CameraOutput {
    public final ConfigSource2 config;

    public CameraPreviewConfig(
            Size size, int imageFormat, String description,
            ConfigSource2 configInput, ImageCallback imageCallback,
            ResolutionCallback resolutionCallback, FlashCallback flashCallback, SizeSelector sizeSelector,
            List streams) {

        super(size, imageFormat, description, imageCallback, resolutionCallback,
                flashCallback, sizeSelector, streams);

        this.config = configInput;
    }
}
