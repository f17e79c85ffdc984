/*
 * Holds one shared zero-length int array so callers can reuse it instead of allocating new empty
 * arrays.
 */
package unnamed;

public abstract class EmptyInts {
   public static final int[] EMPTY = new int[0];
}
