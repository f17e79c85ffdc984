package unnamed;

/**
 * A request target of ListenerReleaser: holds the observer that gets its answer, which the
 * releaser clears on release.
 */
public class PromptRequest {
    public io.reactivex.Observer emitter;
}
