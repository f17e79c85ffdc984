package unnamed;

public final class StringKey {
    public static final String FIELD_VALUE;
    public final String value;

    static {
        // Touches ClassInitializer so its static state is set up first.
        String initialized = ClassInitializer.VALUE;
        // Zero written in base 36 is "0", so FIELD_VALUE is "0".
        FIELD_VALUE = Integer.toString(0, 36);
    }

    public StringKey(String value) {
        this.value = value;
    }
}
