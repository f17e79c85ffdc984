package unnamed;

/** A file a share carries (ShareRequest.fileData), by its local path. */
public final class ShareFile {
    public final int kind;
    public String path;

    public ShareFile(int kind) {
        this.kind = kind;
    }
}
