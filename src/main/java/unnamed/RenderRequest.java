package unnamed;

/** What an MtcZmfVideoView renders now: the source id, the session's serial, whether it is active, and its session. */
public final class RenderRequest {
    public final String renderId;
    public final long serial;
    public final boolean active;
    public final RenderSession session;

    public RenderRequest(String renderId, long serial, boolean active, RenderSession session) {
        this.renderId = renderId;
        this.serial = serial;
        this.active = active;
        this.session = session;
    }

    /** Frames of a session count only while this request is active and is that session's. */
    public boolean accepts(RenderSession s) {
        return active && session == s;
    }
}
