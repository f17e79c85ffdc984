/*
 * A raw List that also exposes one untyped extra value through getExtraValue.
 */
package unnamed;

import java.util.List;

public interface ExtendedList extends List {

    Object getExtraValue();
}
