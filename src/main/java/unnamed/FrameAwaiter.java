/*
 * Choreographer frame callback that runs onFrame with the frame time. It passes the result, or a
 * ResultFailure wrapping anything thrown, to the callback's resumeWith.
 */
package unnamed;

import android.view.Choreographer;

import kotlin.jvm.functions.Function1;

public final class FrameAwaiter implements Choreographer.FrameCallback {

    public final DisposeCallback callback;
    public final Function1 onFrame;

    public FrameAwaiter(DisposeCallback disposeCallback, FrameClock clock, Function1 function1) {
        this.callback = disposeCallback;
        this.onFrame = function1;
    }

    @Override
    public final void doFrame(long j) {
        Object result;
        try {
            result = this.onFrame.invoke(j);
        } catch (Throwable e) {
            result = new ResultFailure(e);
        }
        this.callback.resumeWith(result);
    }
}
