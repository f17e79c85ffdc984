package unnamed;

/**
 * The Rx step of {@link FunctionAdapter} under the name its call sites use.
 */
public final class IndexedFunction extends FunctionAdapter {

    public IndexedFunction(Object handler, int kind) {
        super(handler, kind);
    }

    public IndexedFunction(int kind, Object handler) {
        super(handler, kind);
    }
}
