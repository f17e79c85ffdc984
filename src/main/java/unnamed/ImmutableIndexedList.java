/*
 * A random-access List type that adds sliceFrom, which takes a start index and returns the same
 * type.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface ImmutableIndexedList<E> extends List<E>, RandomAccess {
    ImmutableIndexedList<E> sliceFrom(int startIndex);
}
