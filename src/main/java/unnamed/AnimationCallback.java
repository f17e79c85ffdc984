package unnamed;

/**
 * A listener of ProgressTracker's run of animations: onStart when dispatch starts them, onEnd when
 * the last of them has ended (at once when there is nothing to run).
 */
public interface AnimationCallback {
    void onStart();

    void onEnd();
}
