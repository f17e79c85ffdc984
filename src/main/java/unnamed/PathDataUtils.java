package unnamed;

/** Helpers for PathSegment arrays: shape checks and deep copies. */
public final class PathDataUtils {
    private PathDataUtils() {
    }

    /** True when both arrays have the same commands with the same number of params each. */
    public static boolean canMorph(PathSegment[] from, PathSegment[] to) {
        if (from == null || to == null || from.length != to.length) {
            return false;
        }
        for (int i = 0; i < from.length; i++) {
            if (from[i].type != to[i].type || from[i].params.length != to[i].params.length) {
                return false;
            }
        }
        return true;
    }

    public static boolean isCompatible(PathSegment[] from, PathSegment[] to) {
        return canMorph(from, to);
    }

    public static PathSegment[] deepCopy(PathSegment[] source) {
        if (source == null) {
            return null;
        }
        PathSegment[] copy = new PathSegment[source.length];
        for (int i = 0; i < source.length; i++) {
            copy[i] = new PathSegment(source[i]);
        }
        return copy;
    }
}
