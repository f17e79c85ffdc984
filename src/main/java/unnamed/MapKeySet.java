/*
 * Presents an ImmutableMap's keys as a set. Ordered views, iteration and array copying are
 * delegated to the shared key list, while membership and size are answered by the map itself.
 */
package unnamed;

import java.util.Iterator;

public final class MapKeySet extends ImmutableSetBase {
    public final transient ImmutableMap map;
    public final transient ImmutableKeyList keyList;


    public MapKeySet(ImmutableMap immutableMap, ImmutableKeyList immutableKeyList) {
        this.map = immutableMap;
        this.keyList = immutableKeyList;
    }

    @Override
    public final ImmutableList asList() {
        return this.keyList;
    }

    @Override
    public final boolean contains(Object obj) {
        // A key counts as present only when get returns non-null, so the answer depends on the map
        // never holding null values.
        return this.map.get(obj) != null;
    }

    @Override
    public final int copyIntoArray(Object[] objArr) {
        return this.keyList.copyIntoArray(objArr);
    }

    @Override
    public final Iterator iterator() {
        return this.keyList.listIterator(0);
    }

    @Override
    public final int size() {
        return this.map.size;
    }
}
