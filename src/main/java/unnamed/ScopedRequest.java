package unnamed;

/**
 * Adds nothing to RequestBase and only passes requestInput through.
 */
public final class ScopedRequest extends RequestBase {
    public ScopedRequest(RequestInput requestInput) {
        super(requestInput);
    }
}
