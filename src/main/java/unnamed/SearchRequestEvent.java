package unnamed;

/** A search request on the Rx bus: the friend search page posts it and runs the search for query. */
public final class SearchRequestEvent {
    public final String query;

    public SearchRequestEvent(String query) {
        this.query = query;
    }
}
