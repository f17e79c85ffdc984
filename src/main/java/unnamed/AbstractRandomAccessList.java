/*
 * Marks a list base as RandomAccess, passing false to the base constructor.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractRandomAccessList extends AbstractBaseList implements RandomAccess {
    protected AbstractRandomAccessList() {
        super(false);
    }
}
