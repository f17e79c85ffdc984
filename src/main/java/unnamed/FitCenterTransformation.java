/*
 * A Glide bitmap transformation that scales images to fit inside the requested size. It identifies
 * itself in disk cache keys by a fixed class-name byte string.
 */
package unnamed;

import android.graphics.Bitmap;

import java.security.MessageDigest;

public final class FitCenterTransformation extends BitmapTransform {
    public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.FitCenter".getBytes(
            CacheKeys.CHARSET
    );

    public FitCenterTransformation(int maxLifeTime) {
        super(maxLifeTime);
    }

    @Override
    public final Bitmap transform(
            BitmapRecycler pool,
            Bitmap toTransform,
            int outWidth,
            int outHeight
    ) {
        // Scaling and bitmap reuse through the pool are done by BitmapTransforms.fitCenter.
        return BitmapTransforms.fitCenter(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public final boolean equals(Object o) {
        // Any two instances are equal, matching the shared constant hash code and the shared
        // cache-key bytes.
        return o instanceof FitCenterTransformation;
    }

    @Override
    public final int hashCode() {
        return 1572326941;
    }

    @Override
    public final void updateDiskCacheKey(
            MessageDigest messageDigest
    ) {
        // Only the fixed ID bytes go into the digest, so every instance yields the same cache key.
        messageDigest.update(ID_BYTES);
    }
}
