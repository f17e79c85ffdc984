/*
 * Single-method contract that maps a Continuation3 to any object.
 */
package unnamed;

public interface ValueMapper {
    Object map(Continuation3 cont);
}
