/*
 * Adds nothing to BaseWrapper; it only passes its delegate to the superclass constructor.
 */
package unnamed;

public final class ProtoReaderAdapter extends BaseWrapper {
    public ProtoReaderAdapter(BaseDelegate baseDelegate) {
        super(baseDelegate);
    }
}
