package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public abstract class ShapeUtils {
  /**
   * Atomically adds {@code toAdd} to {@code requested}, capping the result at
   * {@link Long#MAX_VALUE}, unless it is already {@link Long#MAX_VALUE}.
   *
   * @param requested   the counter to update
   * @param toAdd       the amount to add
   * @return the previous value
   */
  public static long addCap(AtomicLong requested, long toAdd) {
    for (; ; ) {
      long r = requested.get();
      if (r == Long.MAX_VALUE) {
        return Long.MAX_VALUE;
      }

      long u = addCap(r, toAdd);
      if (requested.compareAndSet(r, u)) {
        return r;
      }
    }
  }

  private static long addCap(long a, long b) {
    long res = a + b;
    if (res < 0) {
      return Long.MAX_VALUE;
    }
    return res;
  }

  public static PolygonResult createPolygon(int size) {
    // an odd value selects 8 vertices, otherwise 10
    int segments;
    if ((size & 1) != 0) {
      segments = 8;
    } else {
      segments = 10;
    }
    float scale = 1.0F / (float) Math.cos(ShapeMath.FLOAT_PI / segments);
    return PolygonFactory.createRegularPolygon(segments, scale, new ShapeContext(2), null);
  }

  /**
   * Atomically subtracts {@code toSub} from {@code sequence} unless it is
   * {@link Long#MAX_VALUE}. If the result would be negative, reports an error and stores 0.
   * @param sequence   the counter to update
   * @param toSub       the amount to subtract
   */
  public static void subCap(AtomicLong sequence, long toSub) {
    for (; ; ) {
      long value = sequence.get();
      if (value == Long.MAX_VALUE) {
        return;
      }

      long newValue = value - toSub;
      if (newValue < 0) {
        RxPlugins.reportError(new IllegalStateException("More produced than requested: " + newValue));
        newValue = 0;
      }

      if (sequence.compareAndSet(value, newValue)) {
        return;
      }
    }
  }

  /**
   * Creates a star-shaped polygon.
   * @param corners  the number of outer corners
   * @param innerRadius  radius of the inner vertices, relative to an outer radius of 1
   * @param context  passed on to the polygon factory
   */
  public static final PolygonResult createStar(
      int corners, float innerRadius, ShapeContext context) {
    context.getClass();
    if (innerRadius <= 0) {
      ErrorUtils.throwIllegalArgumentMessage("Star radii must both be greater than 0");
      return null;
    }
    if (innerRadius >= 1) {
      ErrorUtils.throwIllegalArgumentMessage("innerRadius must be less than radius");
      return null;
    }
    float[] vertices = new float[2 * 2 * corners];
    int index = 0;
    for (int i = 0; i < corners; ++i) {
      float v = ShapeMath.FLOAT_PI / corners;
      long v1 = ShapeMath.rotateVector(1f, 2 * v * i);
      vertices[index++] = PackedFloats.unpackX(v1) + 0.0f;
      vertices[index++] = PackedFloats.unpackY(v1) + 0.0f;
      v1 = ShapeMath.rotateVector(innerRadius, v * (2 * i + 1));
      vertices[index++] = PackedFloats.unpackX(v1) + 0.0f;
      vertices[index++] = PackedFloats.unpackY(v1) + 0.0f;
    }
    return PolygonFactory.createRoundedPolygon(vertices, context, null, 0.0f, 0.0f);
  }
}
