/*
 * Random-access list base that passes false to its parent's constructor.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractProtoList extends BaseProtoList implements RandomAccess, ListMarker {
    protected AbstractProtoList() {
        super(false);
    }
}
