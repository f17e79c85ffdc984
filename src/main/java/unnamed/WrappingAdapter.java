/*
 * A final BaseWrapper subclass that only passes its delegate to the superclass constructor.
 */
package unnamed;

public final class WrappingAdapter extends BaseWrapper {

    public WrappingAdapter(BaseDelegate delegate) {
        super(delegate);
    }
}
