/*
 * BaseWrapper subclass that adds nothing; the delegate goes straight to the superclass.
 */
package unnamed;

public final class DelegatingWrapper extends BaseWrapper {

    public DelegatingWrapper(BaseDelegate delegate) {
        super(delegate);
    }
}
