package unnamed;

/**
 * The LiveData observer of {@link ObserverAdapter} under the name its call sites use.
 */
public final class ObserverWrapper extends ObserverAdapter {

    public ObserverWrapper(int kind, Object handler) {
        super(kind, handler);
    }
}
