package unnamed;

/** An image a share carries (ShareRequest.imageData), by its local path. */
public final class ShareImage {
    public final int kind;
    public String path;

    public ShareImage(int kind) {
        this.kind = kind;
    }
}
