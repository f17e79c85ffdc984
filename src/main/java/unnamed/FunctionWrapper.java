package unnamed;

/**
 * The Rx step of {@link FunctionAdapter} under the name its call sites use.
 */
public final class FunctionWrapper extends FunctionAdapter {

    public FunctionWrapper(Object handler, int kind) {
        super(handler, kind);
    }

    public FunctionWrapper(int kind, Object handler) {
        super(handler, kind);
    }
}
