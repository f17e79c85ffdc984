/*
 * An immutable pair of paragraph settings. Two instances are equal when both fields match, and
 * hashCode combines the same two fields.
 */
package unnamed;

public final class PlatformParagraphStyle {

    public final boolean includeFontPadding;

    public final int emojiSupportMatch;

    public PlatformParagraphStyle(int emojiSupportMatch, boolean includeFontPadding) {
        this.includeFontPadding = includeFontPadding;
        this.emojiSupportMatch = emojiSupportMatch;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PlatformParagraphStyle)) return false;

        PlatformParagraphStyle platformParagraphStyle = (PlatformParagraphStyle) other;
        if (includeFontPadding != platformParagraphStyle.includeFontPadding) {
            return false;
        }
        if (emojiSupportMatch != platformParagraphStyle.emojiSupportMatch) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. Example: true
        // with 0 gives 31 × 1231 = 38161.
        int result = includeFontPadding ? 1231 : 1237;
        result = 31 * result + emojiSupportMatch;
        return result;
    }

    @Override
    public String toString() {
        return "PlatformParagraphStyle(" +
                "includeFontPadding=" + includeFontPadding +
                ", " +
                "emojiSupportMatch=" + ((Object) pl2.a(emojiSupportMatch)) +
                ')';
    }

}
