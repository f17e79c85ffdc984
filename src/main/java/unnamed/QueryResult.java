/*
 * Immutable holder for a primary entry, request info, a callback and an index, exposing three of
 * them through BaseQueryResult's getters.
 */
package unnamed;

public final class QueryResult extends BaseQueryResult {

    public QueryResult(PrimaryResultEntry primary, RequestInfo secondary, ResultCallback4 meta, Integer index) {

        this.primary = primary;
        this.secondary = secondary;
        this.meta = meta;
        this.index = index;
    }

    /**
     * Returns the PrimaryResultEntry typed as ResultEntry; secondary has no getter here and is
     * read from its field.
     */
    @Override final public ResultEntry getPrimary() { return primary; }

    @Override final public Integer getIndex() { return index; }

    @Override final public ResultCallback4 getMeta() { return meta; }

    final public PrimaryResultEntry primary;
    final public RequestInfo secondary;
    final public ResultCallback4 meta;
    final public Integer index;
}
