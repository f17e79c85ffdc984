package unnamed;

/** A share's text and its source link (ShareLauncher): extra is carried along unread. */
public final class ShareContent {
    public final int kind;
    public String text;
    public String source;
    public Object extra;

    public ShareContent(int kind) {
        this.kind = kind;
    }
}
