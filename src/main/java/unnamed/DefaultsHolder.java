package unnamed;

public abstract class DefaultsHolder {
    public static final Defaults DEFAULT;

    static {
        Defaults defaults = new Defaults() { };
        DEFAULT = defaults;
    }
}
