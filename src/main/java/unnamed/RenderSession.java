package unnamed;

/** One render session of an MtcZmfVideoView: the source id rendered and the serial it started with. */
public final class RenderSession {
    public final String renderId;
    public final long serial;

    public RenderSession(String renderId, long serial) {
        this.renderId = renderId;
        this.serial = serial;
    }
}
