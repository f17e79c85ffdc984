package callstate;

/**
 * The call screen's UI state, shared by the screen and its video manager: the display rotation
 * the screen last saw, and its video mode (0 full screen, 1 and 2 the split layouts).
 */
public final class CallState {

    public static final CallState instance = new CallState();

    private int rotation;
    private int mode;

    private CallState() {
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
