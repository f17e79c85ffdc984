/*
 * Immutable pairing of an object with an int index, value passed first.
 */
package unnamed;

public final class IndexedValue2 {
  public final int index;
  public final Object value;
  
  public IndexedValue2(Object value, int index) {
    this.value = value;
    this.index = index;
  }
}
