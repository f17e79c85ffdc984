package unnamed;

/**
 * How video textures are sized, shared by every video view (0 = the video's own aspect).
 */
public final class TextureSizeHolder {
    public static int showType;

    private TextureSizeHolder() {
    }
}
