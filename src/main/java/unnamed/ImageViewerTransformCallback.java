/*
 * Adapts a three-argument function call to ImageViewerView's static a method for the stored view,
 * returning Unit.
 */
package unnamed;

import com.stfalcon.imageviewer.viewer.view.ImageViewerView;

import kotlin.jvm.functions.Function3;
import kotlin.Unit;

public final class ImageViewerTransformCallback extends ArityLambda implements Function3 {
    public final ImageViewerView imageViewer;

    public ImageViewerTransformCallback(ImageViewerView imageViewerView) {
        super(3);
        this.imageViewer = imageViewerView;
    }

    @Override
    public final Object invoke(Object startRotation, Object startShift1, Object startShift2) {
        ImageViewerView imageViewerView = this.imageViewer;
        // Each argument must be a Number, or a ClassCastException is thrown; the first, second and
        // third arguments are passed on in that order as floats.
        float startShiftX = ((Number) startRotation).floatValue();
        float startShiftY = ((Number) startShift1).floatValue();
        float startRotationZ = ((Number) startShift2).floatValue();
        ImageViewerView.a(imageViewerView, startShiftX, startShiftY, startRotationZ);
        return Unit.INSTANCE;
    }
}
