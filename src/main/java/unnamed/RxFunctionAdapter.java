package unnamed;

/**
 * The Rx step of {@link FunctionAdapter} under the name its call sites use.
 */
public final class RxFunctionAdapter extends FunctionAdapter {

    public RxFunctionAdapter(Object handler, int kind) {
        super(handler, kind);
    }

    public RxFunctionAdapter(int kind, Object handler) {
        super(handler, kind);
    }
}
