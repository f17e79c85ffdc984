/*
 * Builds a two-leg peak path that runs from a left end up to an apex above centerX, then down to
 * the mirrored right end.
 */
package unnamed;

public final class RoundedPathFactory extends TypedSlot {
    public final float radius;

    public RoundedPathFactory(float radius) {
        super(0);
        this.radius = radius - 0.001f;
    }

    @Override
    public final void buildPath(float angle, float centerX, float centerY, PathBuilder path) {
        final double radius = this.radius;
        // length and length2 both equal r/√2, so each leg is r long at 45 degrees. With r 10
        // (stored as 9.999), the ends sit at y 2.93 and the apex at y -4.14.
        float length = (float) ((Math.sqrt(2.0) * radius) / 2.0);
        float length2 = (float) Math.sqrt(Math.pow(radius, 2.0) - Math.pow(length, 2.0));
        float f = (float) (-(Math.sqrt(2.0) * radius - radius));
        path.reset(centerX - length, f + length2, 270.0f, 0.0f);
        path.lineTo(centerX, f);
        path.lineTo(centerX + length, f + length2);
    }
}
