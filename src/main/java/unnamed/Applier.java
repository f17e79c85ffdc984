/*
 * Single-method callback that maps a node object to a result.
 */
package unnamed;

public interface Applier {
    public Object apply(Object node);
}
