package unnamed;

/**
 * The Rx step of {@link FunctionAdapter} under the name its call sites use.
 */
public final class MapperAdapter extends FunctionAdapter {

    public MapperAdapter(Object handler, int kind) {
        super(handler, kind);
    }

    public MapperAdapter(int kind, Object handler) {
        super(handler, kind);
    }
}
