package unnamed;

/** Tells a video view to show its cover (the paused frame) or to release it. */
public final class CoverStateEvent {
    public final boolean show;

    public CoverStateEvent(boolean show) {
        this.show = show;
    }
}
