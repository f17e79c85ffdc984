/*
 * Abstract list base that tags every subclass as RandomAccess and passes false to the
 * BaseMutableList constructor.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class FixedRandomAccessList extends BaseMutableList implements RandomAccess {
	protected FixedRandomAccessList() {
		super(false);
	}
}
