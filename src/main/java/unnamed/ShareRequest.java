package unnamed;

/**
 * What ShareLauncher shares: its type (as SnsShareConfig's: 3 an image, 4 a file, 5 text), the text
 * and link, and an image or a file; extraData is carried along unread.
 */
public final class ShareRequest {
    public final int kind;
    public final boolean flag;
    public int type;
    public ShareContent content;
    public ShareImage imageData;
    public ShareFile fileData;
    public Object extraData;

    public ShareRequest(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
