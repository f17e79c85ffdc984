package unnamed;

/**
 * Adds nothing to WrapperBase and only passes configHolder3 through.
 */
public final class ScopedWrapper extends WrapperBase {
    public ScopedWrapper(ConfigHolder3 configHolder3) {
        super(configHolder3);
    }
}
