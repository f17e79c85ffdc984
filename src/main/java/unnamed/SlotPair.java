/*
 * Holds a ProgressTracker and an AuthRequest together, both fixed at construction.
 */
package unnamed;

public final class SlotPair {
    public final ProgressTracker first;
    public final AuthRequest second;

    public SlotPair(ProgressTracker progressTracker, AuthRequest authRequest) {
        this.first = progressTracker;
        this.second = authRequest;
    }
}
