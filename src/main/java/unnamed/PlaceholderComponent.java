/*
 * A BaseComponent subclass that adds no members of its own.
 */
package unnamed;

public final class PlaceholderComponent extends BaseComponent {}
