/*
 * A final BaseWrapper subclass that only passes its delegate to the superclass constructor.
 */
package unnamed;

public final class WrappedBaseHolder extends BaseWrapper {

    public WrappedBaseHolder(BaseDelegate delegate) {
        super(delegate);
    }
}
