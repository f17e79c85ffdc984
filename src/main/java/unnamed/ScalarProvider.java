/*
 * Declares int index conversions, a value getter and a long-to-q28 position lookup.
 */
package unnamed;

public interface ScalarProvider {
    int convertIndex(int i);

    Object getValue();

    int toNextIndex(int i);

    int toRawIndex(int i);

    int toVisibleIndex(int i);

    q28 toPosition(long j);
}
