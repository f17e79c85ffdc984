package unnamed;

/** The serial of one render session, handed to its frame callback so that later sessions tell its updates apart. */
public final class RenderToken {
    public final long serial;

    public RenderToken(long serial) {
        this.serial = serial;
    }
}
