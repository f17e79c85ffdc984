/*
 * Float helpers for angles and for 2D vectors packed into a long by FloatPacker.
 */
package unnamed;

public abstract class VectorMath {
    public static final long ZERO_POINT = FloatPacker.pack(0.0f, 0.0f);
    public static final float PI = 3.1415927f;
    public static final float TAU = 6.2831855f;

    public static final float floorMod(float a, float b) {
        // Keeps the result in [0, b) for positive b even when a is negative: floorMod(-1, 4) gives
        // (-1 + 4) % 4 = 3.
        return (a % b + b) % b;
    }

    public static final float angleOf(float x, float y) {
        // atan2 returns (-PI, PI]; wrapping by TAU maps it to [0, TAU), so (0, -1) gives 3*PI/2.
        return floorMod((float) Math.atan2(y, x), TAU);
    }

    public static final float lerp(float a, float b, float t) {
        // t = 0 gives a and t = 1 gives b; lerp(2, 6, 0.25) = 1.5 + 1.5 = 3.
        return (t * b) + ((1.0f - t) * a);
    }

    public static final long normalizedVector(float vx, float vy) {
        float distance = (float) Math.sqrt((vx * vx) + (vy * vy));
        // A zero-length vector cannot be normalized and raises instead.
        if (distance > 0.0f) {
            return FloatPacker.pack(vx / distance, vy / distance);
        } else {
            DispatchingCallback.throwIllegalArgumentMessage("Required distance greater than zero");
            return 0L;
        }
    }

    public static long rotateVector(float scalar, float theta) {
        // Unit vector at angle theta, scaled by scalar and offset by ZERO_POINT; theta 0 and
        // scalar 2 gives (2, 0).
        long vector = FloatPacker.pack((float) Math.cos(theta), (float) Math.sin(theta));

        long scaled = Geometry.times(vector, scalar);
        return Geometry.plus(scaled, ZERO_POINT);
    }
}
