package unnamed;

/**
 * A point of a doodle stroke (doodle/DoodleLayout): where it is, how long after the previous point
 * it was drawn (ms, which paces a replay), and its flags (1 starts the stroke, 2 ends it).
 */
public final class StrokePoint {
    public final float x;
    public final float y;
    public final int interval;
    public final int flags;

    public StrokePoint(float x, float y, int interval, int flags) {
        this.x = x;
        this.y = y;
        this.interval = interval;
        this.flags = flags;
    }
}
