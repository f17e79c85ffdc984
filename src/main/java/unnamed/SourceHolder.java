/*
 * Holds one Source reference that is set in the constructor and final after that.
 */
package unnamed;

public final class SourceHolder {


    public SourceHolder(final Source source) {
        this.source = source;
    }

    public final Source source;
}
