package unnamed;

/** A frame's new rotation (type) and size, posted from the frame callback to the view's main-thread handler. */
public final class RenderUpdate {
    public final RenderSession session;
    public final int type;
    public final int width;
    public final int height;

    public RenderUpdate(RenderSession session, int type, int width, int height) {
        this.session = session;
        this.type = type;
        this.width = width;
        this.height = height;
    }
}
