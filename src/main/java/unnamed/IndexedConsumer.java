package unnamed;

/**
 * The Rx step of {@link FunctionAdapter} under the name its call sites use.
 */
public final class IndexedConsumer extends FunctionAdapter {

    public IndexedConsumer(Object handler, int kind) {
        super(handler, kind);
    }

    public IndexedConsumer(int kind, Object handler) {
        super(handler, kind);
    }
}
