/*
 * Pairs an arbitrary object with an int index in two final fields.
 */
package unnamed;

public final class ValueIndexPair {
  public final Object value;

  public final int index;

  public ValueIndexPair(Object value, int index) {
    this.value = value;
    this.index = index;
  }
}
