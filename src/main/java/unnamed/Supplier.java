/*
 * Produces a value on request through one untyped get method.
 */
package unnamed;

public interface Supplier {
    Object get();
}
