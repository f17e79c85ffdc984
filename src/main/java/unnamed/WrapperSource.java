/*
 * BaseWrapper subclass that only passes its delegate to the parent constructor.
 */
package unnamed;

public final class WrapperSource extends BaseWrapper {
    public WrapperSource(BaseDelegate delegate) {
        super(delegate);
    }
}
