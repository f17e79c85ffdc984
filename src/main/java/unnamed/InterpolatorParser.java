/*
 * Reads one animation keyframe from a JSON reader and picks the interpolator that shapes its
 * motion. When the value is not animated, the decoded value becomes a single static keyframe.
 * Otherwise the object's fields fill the start and end values, start frame, control points and
 * tangents. A hold gives the shared linear interpolator with the end value forced to the start
 * value. Two control points give a PathInterpolator shared through a static weak-reference cache
 * keyed by an int hash, and any other case falls back to linear; every cache access locks on the
 * class.
 */
package unnamed;

import android.graphics.PointF;
import android.view.animation.BaseInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import java.io.IOException;
import java.lang.ref.WeakReference;

public abstract class InterpolatorParser {
    public static final MultiTypeHolder2 keyNames;
    public static final LinearInterpolator LINEAR_INTERPOLATOR;
    /**
     * Shared by all threads and created lazily on the first keyframe that has both control points.
     */
    public static InterpolatorCache pathCache;

    public static Keyframe2 parseKeyframeValue(JsonReader reader, LottieComposition composition, float scale, ValueDecoder valueDecoder, boolean animated)
            throws IOException {
        if (!animated) {
            return new Keyframe2(valueDecoder.decodeValue(reader, scale));
        }
        reader.beginObject();
        Interpolator interpolator = null;
        PointF outControlPoint = null;
        PointF inControlPoint = null;
        Object endValue = null;
        Object startValue = null;
        PointF tangentIn = null;
        PointF tangentOut = null;
        float startFrame = 0.0f;
        boolean hold;

        outer:
        while (true) {
            // Restarting the outer loop resets this flag, while the inner loop carries on reading
            // the remaining fields of the same object.
            hold = false;
            while (reader.hasNext()) {
                // selectName gives the index of the matched name in keyNames; names that match
                // nothing fall to default, and their values are skipped so the reader stays
                // aligned.
                switch (reader.selectName(keyNames)) {
                    default:
                        reader.skipValue();
                        continue;
                    case 0: // "t"
                        startFrame = (float) reader.nextDouble();
                        continue;
                    case 1: // "s"
                        startValue = valueDecoder.decodeValue(reader, scale);
                        continue;
                    case 2: // "e"
                        endValue = valueDecoder.decodeValue(reader, scale);
                        continue;
                    case 3: // "o"
                        outControlPoint = PointParser.parsePoint(reader, scale);
                        continue;
                    case 4: // "i"
                        inControlPoint = PointParser.parsePoint(reader, scale);
                        continue;
                    case 5: // "h"
                        if (reader.nextInt() == 1) {
                            hold = true;
                            continue;
                        }
                        // any other value clears the hold flag
                        continue outer;
                    case 6: // "to"
                        tangentOut = PointParser.parsePoint(reader, scale);
                        continue;
                    case 7: // "ti"
                        tangentIn = PointParser.parsePoint(reader, scale);
                        continue;
                }
            }
            break;
        }
        reader.endObject();
        if (hold) {
            interpolator = LINEAR_INTERPOLATOR;
            // A hold keeps the start value for the whole span, so any "e" value read above is
            // discarded.
            endValue = startValue;
        } else if (outControlPoint != null && inControlPoint != null) {
            // x is clamped to ±scale and y to ±100 before hashing, so once divided by scale below,
            // x lies in [-1, 1].
            outControlPoint.x = MiscUtils.clamp(outControlPoint.x, -scale, scale);
            outControlPoint.y = MiscUtils.clamp(outControlPoint.y, -100F, 100F);
            inControlPoint.x = MiscUtils.clamp(inControlPoint.x, -scale, scale);
            inControlPoint.y = MiscUtils.clamp(inControlPoint.y, -100F, 100F);
            float outX = outControlPoint.x;
            float outY = outControlPoint.y;
            float inX = inControlPoint.x;
            float inY = inControlPoint.y;
            int hash;
            // Example: out (0.5, 0.2) and in (0.5, 1) give 527*0.5→263, 263*31*0.2→1630,
            // 1630*31*0.5→25265, 25265*31*1→783215. A zero coordinate skips its step, and each
            // product is truncated to int.
            if (outX != 0.0F) {
                hash = (int) (527.0F * outX);
            } else {
                hash = 17;
            }
            if (outY != 0.0F) {
                hash = (int) (hash * 31 * outY);
            }
            if (inX != 0.0F) {
                hash = (int) (hash * 31 * inX);
            }
            if (inY != 0.0F) {
                hash = (int) (hash * 31 * inY);
            }
            WeakReference cachedRef;
            synchronized (InterpolatorParser.class) {
                if (pathCache == null) {
                    pathCache = new InterpolatorCache(null);
                }
                cachedRef = (WeakReference) pathCache.get(hash);
            }
            // The referent may have been garbage-collected, so both a missing entry and a cleared
            // reference lead to building a new interpolator.
            if (cachedRef != null) {
                interpolator = (Interpolator) cachedRef.get();
            }
            if (cachedRef == null || interpolator == null) {
                // The points are divided in place and only on a cache miss; they are not read
                // again after the interpolator is built.
                outControlPoint.x /= scale;
                outControlPoint.y /= scale;
                inControlPoint.x /= scale;
                inControlPoint.y /= scale;
                BaseInterpolator pathInterpolator;
                try {
                    pathInterpolator = new PathInterpolator(outControlPoint.x, outControlPoint.y, inControlPoint.x, inControlPoint.y);
                } catch (IllegalArgumentException illegalArgumentException) {
                    // On the self-looping path error, the build is retried with the out x capped
                    // at 1 and the in x raised to at least 0; any other error message falls back
                    // to linear.
                    if (illegalArgumentException.getMessage().equals("The Path cannot loop back on itself.")) {
                        pathInterpolator = new PathInterpolator(Math.min(outControlPoint.x, 1.0F), outControlPoint.y, Math.max(inControlPoint.x, 0.0F), inControlPoint.y);
                    } else {
                        pathInterpolator = new LinearInterpolator();
                    }
                }
                try {
                    cacheInterpolator(hash, new WeakReference<>(pathInterpolator));
                } catch (ArrayIndexOutOfBoundsException ignored) {
                    // caching is best effort
                }
                interpolator = pathInterpolator;
            }
        } else {
            interpolator = LINEAR_INTERPOLATOR;
        }
        Keyframe2 keyframe = new Keyframe2(composition, startValue, endValue, interpolator, startFrame, null);
        keyframe.tangentOut = tangentOut;
        keyframe.tangentIn = tangentIn;
        return keyframe;
    }

    /**
     * Must be called only after parseKeyframeValue has created pathCache, since put is called here
     * without a null check.
     */
    public static void cacheInterpolator(int hash, WeakReference reference) {
        synchronized (InterpolatorParser.class) {
            pathCache.put(hash, reference);
            return;
        }
    }

    static {
        LINEAR_INTERPOLATOR = new LinearInterpolator();
        // The order of these names fixes the switch case numbers above ("t" is 0 through "ti" is
        // 7), so the two must change together.
        keyNames = MultiTypeHolder2.jsonStringOptions("t", "s", "e", "o", "i", "h", "to", "ti");
    }
}
