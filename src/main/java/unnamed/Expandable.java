/*
 * Lets a caller ask whether an implementing object is currently expanded.
 */
package unnamed;

public interface Expandable {
    boolean isExpanded();
}
