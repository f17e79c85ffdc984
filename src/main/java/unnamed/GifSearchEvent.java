package unnamed;

/**
 * A GIF search request on EventBusProvider.bus (the chat's GIF panel): the query text, the offset
 * to load from, and reset (a new search: the list is cleared and loading restarts at offset 0).
 */
public final class GifSearchEvent {
    public final String query;
    public final int offset;
    public final boolean reset;

    public GifSearchEvent(String query, int offset, boolean reset) {
        this.query = query;
        this.offset = offset;
        this.reset = reset;
    }
}
