/*
 * Abstract list base that marks subclasses as RandomAccess and passes false to the
 * AbstractBaseList constructor.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class RandomAccessBaseList extends AbstractBaseList implements RandomAccess {
    protected RandomAccessBaseList() {
        super(false);
    }
}
