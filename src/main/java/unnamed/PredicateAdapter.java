package unnamed;

/**
 * The Rx step of {@link FunctionAdapter} under the name its call sites use.
 */
public final class PredicateAdapter extends FunctionAdapter {

    public PredicateAdapter(Object handler, int kind) {
        super(handler, kind);
    }

    public PredicateAdapter(int kind, Object handler) {
        super(handler, kind);
    }
}
