package unnamed;

/**
 * The Rx step of {@link FunctionAdapter} under the name its call sites use.
 */
public final class CallbackAdapter extends FunctionAdapter {

    public CallbackAdapter(Object handler, int kind) {
        super(handler, kind);
    }

    public CallbackAdapter(int kind, Object handler) {
        super(handler, kind);
    }
}
