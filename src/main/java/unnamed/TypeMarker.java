/*
 * Three shared marker instances, each owning its own ActionList over a fresh 16-slot ActionEntry
 * array.
 */
package unnamed;

public class TypeMarker {
    public static final TypeMarker primary = new TypeMarker();

    public static final TypeMarker secondary = new TypeMarker();

    public static final TypeMarker tertiary = new TypeMarker();

    public final ActionList entries = new ActionList(new ActionEntry[16]);
}
