/*
 * Runs one analysis pass for a captured frame. If the analysis state is still attached, it builds
 * metadata from the input frame's planes, timestamp and rotation, and wraps the output frame in a
 * SafeImage. It then crops that image when the crop rectangle is non-empty, hands it to the
 * analyzer callback and completes the future with null. When the state is detached, it fails the
 * future with a DetachedException instead.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;

public final class AnalysisRunnable implements Runnable {
    public final ImageAnalysisState analyzer;
    public final Rect cropRect;
    public final Matrix matrix;
    public final ImageFrame outputProxy;
    public final ImageFrame imageProxy;
    public final Analyzer analyzerCallback;
    public final FutureCompleter completer;

    public AnalysisRunnable(ImageAnalysisState analyzer, ImageFrame imageProxy, Matrix matrix, ImageFrame outputProxy, Rect cropRect, Analyzer analyzerCallback, FutureCompleter completer) {
        this.analyzer = analyzer;
        this.imageProxy = imageProxy;
        this.matrix = matrix;
        this.outputProxy = outputProxy;
        this.cropRect = cropRect;
        this.analyzerCallback = analyzerCallback;
        this.completer = completer;
    }

    @Override
    public final void run() {
        ImageAnalysisState analyzer = this.analyzer;
        ImageFrame imageProxy = this.imageProxy;
        Matrix matrix = this.matrix;
        ImageFrame outputProxy = this.outputProxy;
        Rect cropRect = this.cropRect;
        Analyzer analyzerCallback = this.analyzerCallback;
        FutureCompleter completer = this.completer;
        if (analyzer.attached) {
            ImagePlanes planes = imageProxy.getImage().getPlanes();
            long timestamp = imageProxy.getImage().getTimestamp();
            int rotation;
            // With isRelative set, the rotation stored in the metadata is 0; otherwise the state's
            // own rotation value is passed through unchanged.
            if (analyzer.isRelative) {
                rotation = 0;
            } else {
                rotation = analyzer.rotation;
            }

            int rotationDegrees = imageProxy.getImage().getRotationDegrees();
            ImageMetadata metadata = new ImageMetadata(planes, timestamp, rotation, matrix, rotationDegrees);
            SafeImage image = new SafeImage(outputProxy, null, metadata);
            // An empty Rect, such as one of width 0, leaves the image at its full size instead of
            // cropping it to nothing.
            if (!cropRect.isEmpty()) {
                image.crop(cropRect);
            }

            analyzerCallback.analyze(image);
            // The future is completed only after analyze returns; if analyze throws, the exception
            // propagates and this line is not reached.
            completer.set(null);
            return;
        }

        DetachedException exception = new DetachedException("ImageAnalysis is detached");
        completer.setException(exception);
    }
}
