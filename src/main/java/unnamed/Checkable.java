/*
 * Declares one query, isChecked, for objects with a checked state.
 */
package unnamed;

public interface Checkable {
  boolean isChecked();
}
