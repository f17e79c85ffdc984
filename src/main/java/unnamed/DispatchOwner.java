package unnamed;

/**
 * The owner a DispatchRunnable2 may be built for (the constructor keeps only its no-op action).
 */
public interface DispatchOwner {
}
