/*
 * Adds the RandomAccess marker to SubListBase so callers can choose indexed loops; the constructor
 * passes every argument to the parent unchanged.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class RandomAccessSubList extends SubListBase implements RandomAccess {
    public RandomAccessSubList(KeySetProvider keySetProvider, Object obj, List list, SubListBase subListBase) {
        super(keySetProvider, obj, list, subListBase);
    }
}
