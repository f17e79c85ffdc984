package unnamed;

/**
 * The Rx step of {@link FunctionAdapter} under the name its call sites use.
 */
public final class ActionListener extends FunctionAdapter {

    public ActionListener(Object handler, int kind) {
        super(handler, kind);
    }

    public ActionListener(int kind, Object handler) {
        super(handler, kind);
    }
}
