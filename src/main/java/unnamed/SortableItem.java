/*
 * Abstract base whose subclasses must supply the raw Comparable compareTo.
 */
package unnamed;

public abstract class SortableItem implements Comparable {}
