/*
 * Runs a two-step callback that writes a FileBundle's data to a ByteSink. Step 0 opens a stream
 * over the sink and hands shadowFile, that stream and a new step-1 task to FileCopier; the new
 * task carries the same bundle, sink and continuation. Step 1 builds a DialogHost over tmpFile,
 * stores it on the bundle and has it write to the sink, passing the continuation on. Any step
 * other than 0 takes the step-1 branch. A missing file in either step throws instead of returning
 * Unit.
 */
package unnamed;

import kotlin.Unit;
import java.io.File;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class FileWriteTask implements Function0 {
    public final FileBundle owner;
    public final ByteSink sink;
    public final ResultContinuation continuation;
    public final int step;

    public FileWriteTask(
            unnamed.FileBundle fileBundle,
            unnamed.ByteSink byteSink,
            ResultContinuation resultContinuation,
            int step) {
        this.step = step;
        this.owner = fileBundle;
        this.sink = byteSink;
        this.continuation = resultContinuation;
    }

    @Override
    public final Object invoke() {
        final var nextCont = this.continuation;
        final var currentSink = this.sink;
        final var bundle = this.owner;
        unnamed.Unit unit = unnamed.Unit.INSTANCE;
        switch (step) {
            case 0 -> {
                File shadowFile = bundle.shadowFile;
                if (shadowFile != null) {
                    unnamed.FileCopier.copy(
                            shadowFile,
                            unnamed.StreamHelper.toStream(currentSink),
                            new unnamed.FileWriteTask(bundle, currentSink, nextCont, 1)
                    );
                    return unit;
                } else {
                    unnamed.Intrinsics.throwUninitializedPropertyAccessException("shadowFile");
                    throw null;
                }
            }
            default /*case 1*/ -> {
                File tmpFile = bundle.tmpFile;
                if (tmpFile != null) {
                    // The host is stored on the bundle before it writes, so the bundle already
                    // refers to it while the write runs.
                    bundle.host = new unnamed.DialogHost(tmpFile);
                    unnamed.DialogHost host = bundle.host;
                    host.write(currentSink, nextCont);
                    return unit;
                } else {
                    // The Kotlin helper always throws, so the throw null below is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("tmpFile");
                    throw null;
                }
            }
        }
    }
}
