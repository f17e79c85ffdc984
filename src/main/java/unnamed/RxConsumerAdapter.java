package unnamed;

/**
 * The Rx step of {@link FunctionAdapter} under the name its call sites use.
 */
public final class RxConsumerAdapter extends FunctionAdapter {

    public RxConsumerAdapter(Object handler, int kind) {
        super(handler, kind);
    }

    public RxConsumerAdapter(int kind, Object handler) {
        super(handler, kind);
    }
}
