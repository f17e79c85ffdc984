/*
 * Lets a bitmap transformation apply to drawable resources. transform renders the drawable into a
 * bitmap from Glide's bitmap pool and runs the wrapped transformation on it. A changed result is
 * wrapped back as a drawable resource. Equality, hash and disk-cache key all come from the wrapped
 * transformation alone.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.security.MessageDigest;

public final class DrawableTransformation implements ResourceTransformation {
    public final ResourceTransformation wrapped;
    /**
     * When true, a drawable that cannot be rendered to a bitmap is reported as an invalid
     * argument; otherwise it passes through unchanged. This flag is not part of equals, hashCode
     * or the cache key, so instances differing only here are equal.
     */
    public final boolean requireBitmap;

    public DrawableTransformation(ResourceTransformation wrapped, boolean requireBitmap) {
        this.wrapped = wrapped;
        this.requireBitmap = requireBitmap;
    }

    @Override
    public CachedResource transform(Context context, CachedResource resource, int outWidth, int outHeight) {
        BitmapRecycler bitmapPool = com.bumptech.glide.Glide.get(context).getBitmapPool();
        Drawable drawable = (Drawable) resource.get();
        DrawableBitmapResource bitmapResource = DrawableBitmaps.toBitmapResource(bitmapPool, drawable, outWidth, outHeight);
        if (bitmapResource != null) {
            CachedResource transformed = wrapped.transform(context, bitmapResource, outWidth, outHeight);
            // An unchanged result means the wrapped step did nothing, so the intermediate bitmap
            // is recycled and the original resource returned.
            if (!transformed.equals(bitmapResource)) {
                Resources resources = context.getResources();
                return new DrawableBitmapResource(resources, transformed);
            }
            transformed.recycle();
            return resource;
        }
        if (!requireBitmap) {
            return resource;
        }
        Failures.invalidArgument("Unable to convert ", drawable, " to a Bitmap");
        return null;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        wrapped.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DrawableTransformation) {
            DrawableTransformation other = (DrawableTransformation) o;
            return wrapped.equals(other.wrapped);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return wrapped.hashCode();
    }
}
