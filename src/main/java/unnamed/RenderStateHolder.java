package unnamed;

/**
 * The render state of an MtcZmfVideoView, shared by the frame callback's thread and the main
 * thread (callers lock on it): the current request, the session whose attach is queued, and the
 * last frame's session, size and rotation.
 */
public final class RenderStateHolder {
    public RenderRequest request;
    public RenderSession attached;
    public RenderSession lastSession;
    public int width;
    public int height;
    public int rotation;

    /** Ends the request (its serial stays, so older tokens still fail) and forgets the frame state. */
    public synchronized void clear() {
        RenderRequest old = request;
        request = new RenderRequest(old != null ? old.renderId : null, old != null ? old.serial : 0L, false, null);
        attached = null;
        lastSession = null;
        width = 0;
        height = 0;
        rotation = 0;
    }

    /** Stores a frame's rotation and size; true when the session is accepted and something changed. */
    public synchronized boolean update(RenderSession s, int type, int w, int h) {
        if (request == null || !request.accepts(s)) {
            return false;
        }
        if (s == lastSession && w == width && h == height && type == rotation) {
            return false;
        }
        lastSession = s;
        width = w;
        height = h;
        rotation = type;
        return true;
    }
}
