/*
 * Runs one of two cleanup actions on a future tied to a codec session; the action is chosen by
 * kind.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class FutureCleanupTask implements Runnable {
    public final int kind;
    public final CodecSession owner;
    public final ExecutableFuture future;

    public FutureCleanupTask(CodecSession mediaCodecAdapter, ExecutableFuture future, int i) {
        this.kind = i;
        this.owner = mediaCodecAdapter;
        this.future = future;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CodecSession session = this.owner;
                Future future = this.future;
                // Throws NullPointerException when the owner is null, before any work on the
                // future.
                session.getClass();
                // Cancels with interruption. If that fails, the future has already finished, so
                // its input buffer is fetched and released instead. Any failure while fetching is
                // only logged under the session's tag.
                if (!future.cancel(true)) {
                    Checks.checkState(future.isDone(), null);
                    try {
                        ((InputBuffer) future.get()).release();
                    } catch (ExecutionException | InterruptedException | CancellationException e) {
                        SysLog.warn(session.logger.tag, "Unable to cancel the input buffer: " + e);
                    }
                }
                return;
            default:
                // Any kind other than 0 only removes the future from the session's pending
                // collection.
                CodecSession mediaCodecAdapter2 = this.owner;
                ExecutableFuture future2 = this.future;
                mediaCodecAdapter2.pending.remove(future2);
                return;
        }
    }
}
