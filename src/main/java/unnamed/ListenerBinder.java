/*
 * Consumer that installs the object it receives on a MediaPipe OutputHandler: mode 0 sets it as
 * the result listener, and any other mode sets it as the error listener.
 */
package unnamed;

import com.google.mediapipe.tasks.core.ErrorListener;
import com.google.mediapipe.tasks.core.OutputHandler;

import java.util.function.Consumer;

public final class ListenerBinder implements Consumer {
    public final int mode;


    public final OutputHandler handler;

    public ListenerBinder(OutputHandler outputHandler, int i) {
        this.mode = i;
        this.handler = outputHandler;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.mode;
        OutputHandler outputHandler = this.handler;
        switch (i) {
            case 0:
                // The received object must match the listener type for the mode, or the cast
                // throws ClassCastException.
                outputHandler.setResultListener((OutputHandler.ResultListener) obj);
                return;
            default:
                outputHandler.setErrorListener((ErrorListener) obj);
                return;
        }
    }
}
