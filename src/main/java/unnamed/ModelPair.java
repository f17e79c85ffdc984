package unnamed;

/**
 * Data pair representing ModelData and CallDetailField
 */
public final class ModelPair {
    /**
     * Both fields are mutable and stay null until assigned.
     */
    public ModelData model;
    public CallDetailField state;
}
