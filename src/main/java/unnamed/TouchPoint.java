package unnamed;

/**
 * Where a finger went down on a row (view-local and screen coordinates); the new-friends list
 * anchors its long-click popup there.
 */
public final class TouchPoint {
    private final float x;
    private final float y;
    private final float rawX;
    private final float rawY;

    public TouchPoint(float x, float y, float rawX, float rawY) {
        this.x = x;
        this.y = y;
        this.rawX = rawX;
        this.rawY = rawY;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getRawX() {
        return rawX;
    }

    public float getRawY() {
        return rawY;
    }
}
