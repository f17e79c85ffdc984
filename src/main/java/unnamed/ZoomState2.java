/*
 * Mutable zoom state: a drag flag, row and column counts, a scale starting at 1, and x and y
 * offsets and velocities.
 */
package unnamed;

public final class ZoomState2 {
    public boolean dragging;
    public int rows;
    public int columns;
    public float scale = 1.0f;
    public float offsetX;
    public float offsetY;
    public float velocityX;
    public float velocityY;
}
