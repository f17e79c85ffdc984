package unnamed;

public final class SharedConstants {
    /**
     * Created once at class load and shared, so every reader gets the same holder of 13.
     */
    public static final IntHolder DEFAULT_INSTANCE = new IntHolder(13);
}
