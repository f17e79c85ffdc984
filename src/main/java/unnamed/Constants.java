package unnamed;

public abstract class Constants {

    /**
     * Always 0.
     */
    public static final int VALUE;

    static {
        VALUE = 0;
        // Reading DEFAULT makes sure DefaultConfig is initialized.
        DefaultConfig config = DefaultConfig.DEFAULT;
    }
}
