/*
 * Pairs an ElementMapper key with an int index. Two instances are equal only when their keys are
 * equal and their indexes match, and hashCode mixes both values.
 */
package unnamed;

public final class IndexedKey extends ElementMapper {

    public final ElementMapper key;

    public final int index;

    public IndexedKey(ElementMapper key, int index) {
        this.key = key;
        this.index = index;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof IndexedKey) {
            IndexedKey otherKey = (IndexedKey) obj;
            return otherKey.key.equals(key) && otherKey.index == index;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // For example, key hash 7 and index 2 give 7 + 62 = 69; unequal pairs may still collide.
        return key.hashCode() + index * 31;
    }
}
