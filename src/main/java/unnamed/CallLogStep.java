package unnamed;

import io.reactivex.functions.BiFunction;

/**
 * A step of a voice message's send (kind 16): with the log and its finished upload, the log takes
 * the uploaded file's URI as CallLogHandler 8 gives it (the same step with its arguments the other
 * way round).
 */
public final class CallLogStep implements BiFunction {
    public final int kind;

    public CallLogStep(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object log, Object upload) throws Exception {
        return new CallLogHandler(8).apply(upload, log);
    }
}
