/*
 * Turns each MediaPipe task error into an ErrorEvent carrying the controller, the start time given
 * at construction and the error, and sends it through the controller's dispatcher.
 */
package unnamed;

import com.google.mediapipe.tasks.core.ErrorListener;

public final class ErrorForwarder implements ErrorListener {
    public final long startTime;
    public final TaskRunner2 controller;

    public ErrorForwarder(TaskRunner2 controller, long startTime) {
        this.controller = controller;
        this.startTime = startTime;
    }

    @Override
    public final void onError(RuntimeException error) {
        controller.dispatch(controller.getDispatcher(), new ErrorEvent(controller, startTime, error, 1));
    }
}
