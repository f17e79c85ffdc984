/*
 * Passes a delegate to its base wrapper and adds no behavior of its own.
 */
package unnamed;

public final class DelegatingFactory extends BaseWrapper {
    public DelegatingFactory(BaseDelegate baseDelegate) {
        super(baseDelegate);
    }
}
