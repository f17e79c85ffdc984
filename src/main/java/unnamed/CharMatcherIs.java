package unnamed;

public final class CharMatcherIs {
    public final char value;

    public CharMatcherIs(final char value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        char[] charArray = "\\u0000".toCharArray();
        final char value = this.value;
        int i = 0;
        while (i < 4) {
            charArray[5 - i] = "0123456789ABCDEF".charAt(value >> i * 4 & 0xF);
            ++i;
        }
        return StringFormatter.concat("CharMatcher.is('", String.copyValueOf(charArray), "')");
    }
}
