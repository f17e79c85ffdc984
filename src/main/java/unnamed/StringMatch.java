package unnamed;

/** Substring checks on a possibly missing text, such as an error message. */
public final class StringMatch {
    private StringMatch() {
    }

    /** True when text holds any of the words; a null text holds none. */
    public static boolean containsAny(String text, String... words) {
        if (text == null) {
            return false;
        }
        for (String word : words) {
            if (text.contains(word)) {
                return true;
            }
        }
        return false;
    }
}
