/*
 * Pairs a source, either a PrimarySource or a SecondarySource, with mutable offset, count, state
 * and payload fields.
 */
package unnamed;

public final class RequestHolder {
    public final Object source;

    public long offset;
    public int count;
    public int state;
    public Object payload;

    public RequestHolder(final PrimarySource src) {
        this.source = src;
    }

    public RequestHolder(final SecondarySource src) {
        this.source = src;
    }

}
