/*
 * A single test method that accepts or rejects an item.
 */
package unnamed;

public interface ItemPredicate {
    boolean test(Object item);
}
