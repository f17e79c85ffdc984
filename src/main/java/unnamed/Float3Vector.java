/*
 * Mutable holder of three float components, with no methods.
 */
package unnamed;

public final class Float3Vector {
    public float x;
    public float y;
    public float z;
}
