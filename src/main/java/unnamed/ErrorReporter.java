package unnamed;

import io.reactivex.functions.Consumer;

/**
 * Logs the error of a failed server call (AccountApi's doOnError steps); kind tells the calls
 * apart in the log.
 */
public final class ErrorReporter implements Consumer<Throwable> {
    public final int kind;

    public ErrorReporter(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        Logger.error("AccountApi", "request " + kind + " failed", error);
    }
}
