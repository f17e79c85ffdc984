/*
 * Supplies fixed texture settings for image input: a vertically mirrored flip matrix, a constant
 * minification filter, the shared default transform matrix, and a frame source that
 * TextureSourceFactory builds from this provider.
 */
package unnamed;

import android.content.Context;
import android.graphics.Matrix;

public final class ImageTextureFactory implements TextureInputProvider {
    @Override // unnamed.TextureInputProvider
    public final Matrix getFlipMatrix() {
        Matrix matrix = new Matrix();
        // A y scale of -1 maps point (x, y) to (x, -y), turning content upside down while leaving
        // x unchanged.
        matrix.setScale(1.0F, -1.0F);
        return matrix;
    }

    @Override // unnamed.TextureInputProvider
    public final int getMinFilter() {
        return 9729;
    }

    @Override // unnamed.TextureInputProvider
    public final float[] getTransformMatrix(long presentationTimeUs) {
        return DialogBuilderKt.defaultTransformMatrix(this, presentationTimeUs);
    }

    @Override // unnamed.TextureInputProvider
    public final FrameSource createSource(Context context, boolean musicAnalysisOnly) {
        return TextureSourceFactory.create(context, ha4.s(this), EmptyTrackList.DEFAULT, musicAnalysisOnly);
    }

    @Override // unnamed.TextureInputProvider
    public final TextureSize createSize(int width, int height) {
        return new TextureSize(width, height);
    }
}
