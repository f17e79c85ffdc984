package unnamed;

/**
 * Told when the network type changes, with the previous and the current type.
 */
public interface NetworkObserver {
    void onNetworkChanged(int previous, int current);
}
