package unnamed;

/**
 * The Rx step of {@link FunctionAdapter} under the name its call sites use.
 */
public final class ConsumerWrapper extends FunctionAdapter {

    public ConsumerWrapper(Object handler, int kind) {
        super(handler, kind);
    }

    public ConsumerWrapper(int kind, Object handler) {
        super(handler, kind);
    }
}
