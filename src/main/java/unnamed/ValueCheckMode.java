/*
 * Enum with one constant, CHECK_SAME_VALUES_BEFORE_SET.
 */
package unnamed;

public enum ValueCheckMode {
    CHECK_SAME_VALUES_BEFORE_SET
}
