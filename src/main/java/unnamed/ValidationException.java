package unnamed;

public final class ValidationException extends Exception {
    /**
     * Uses EmptyTrackList.EMPTY as the set.
     */
    public ValidationException(String msg) {
        this(msg, EmptyTrackList.EMPTY);
    }

    public ValidationException(String msg, EmptyTrackList set) {
        super(msg);
        ha4.n(set);
    }
}
