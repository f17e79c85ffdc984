package unnamed;

/**
 * The Rx step of {@link FunctionAdapter} under the name its call sites use.
 */
public final class LambdaAdapter extends FunctionAdapter {

    public LambdaAdapter(Object handler, int kind) {
        super(handler, kind);
    }

    public LambdaAdapter(int kind, Object handler) {
        super(handler, kind);
    }
}
