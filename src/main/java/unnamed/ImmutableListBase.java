/*
 * Abstract RandomAccess base over BaseProtoList, constructed with false.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class ImmutableListBase extends BaseProtoList implements RandomAccess, ListMarker {
    protected ImmutableListBase() {
        super(false);
    }
}
