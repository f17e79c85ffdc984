/*
 * Marks AbstractListBase subclasses as offering fast indexed access through RandomAccess.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractRandomList extends AbstractListBase implements RandomAccess {}
