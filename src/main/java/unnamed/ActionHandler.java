package unnamed;

/**
 * Runs an ActionRequest with a continuation and reports readiness.
 */
public interface ActionHandler {
    Object execute(ActionRequest request, Continuation2 continuation);

    boolean isReady();
}
