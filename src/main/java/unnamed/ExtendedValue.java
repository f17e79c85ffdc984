/*
 * A final subclass of BaseValue that adds no members of its own.
 */
package unnamed;

public final class ExtendedValue extends BaseValue {
}
