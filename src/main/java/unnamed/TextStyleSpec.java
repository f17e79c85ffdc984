package unnamed;

/**
 * The font of a remote-configured banner text: its size in sp and its style name (NORMAL, BOLD, ITALIC or
 * BOLD_ITALIC, any case). Either may be null, and the banner then uses its own default for it.
 */
public final class TextStyleSpec {
    public final Float fontSize;
    public final String fontStyle;

    public TextStyleSpec(Float fontSize, String fontStyle) {
        this.fontSize = fontSize;
        this.fontStyle = fontStyle;
    }
}
