/*
 * Abstract BaseSession subclass whose no-argument constructor hands two nulls to the superclass.
 */
package unnamed;

public abstract class BaseSessionAdapter extends BaseSession {
	
	protected BaseSessionAdapter() {
		super(null, null);
	}
}
