package unnamed;

/**
 * Single-method callback: it takes an action and the continuation it runs under.
 */
public interface SuspendTask {
    Object execute(SuspendAction3 suspendAction, Continuation2 continuation);
}
