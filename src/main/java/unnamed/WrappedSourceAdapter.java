/*
 * Final AdapterBase that only passes its AdapterSource to the parent constructor.
 */
package unnamed;

public final class WrappedSourceAdapter
    extends AdapterBase
{
    public WrappedSourceAdapter(AdapterSource orig) {
        super(orig);
    }
}
