package unnamed;

/**
 * The source side of a created stream: told the emitter once a subscriber arrives, it pushes its
 * results there (MultiCallback2 kind 11 publishes a stored moment through it).
 */
public interface SurfaceListener {
    void publish(DisposableObserverWrapper emitter);
}
