package unnamed;

import java.util.concurrent.CancellationException;

public abstract class StacklessCancellationException extends CancellationException
{
    public final int type;

    /**
     * The Throwable constructor calls fillInStackTrace, which reads type; without setting it
     * first, type would still be 0 there and always pick the empty trace.
     */
    public StacklessCancellationException(String s, int i) {
        // Set before super() because the Throwable constructor calls fillInStackTrace
        type = i;
        super(s);
    }

    @Override
    public final Throwable fillInStackTrace() {
        switch (this.type) {
            default: {
                this.setStackTrace(NoStackTrace.ELEMENTS);
                return this;
            }
            case 1: {
                this.setStackTrace(BlankStackTrace.ELEMENTS);
                return this;
            }
            case 0: {
                this.setStackTrace(EmptyStackTrace.ELEMENTS);
                return this;
            }
        }
    }
}
