package unnamed;

import java.util.concurrent.CancellationException;

public abstract class StacklessCancellationException extends CancellationException
{
    public final int type;

    /**
     * The Throwable constructor calls fillInStackTrace while type is still 0; every choice
     * leaves an empty trace, so the result is the same.
     */
    public StacklessCancellationException(String s, int i) {
        super(s);
        type = i;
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
