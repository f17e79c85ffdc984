/*
 * Runs one of eleven small jobs on its target, chosen by a taskId fixed at construction. The
 * target is cast to whatever type the chosen case expects, so a mismatched id and target fail with
 * ClassCastException when run. Any throwable, including the checked InterruptedException from
 * awaitTermination, is rethrown unchanged through rethrow, so run needs no throws clause.
 */
package unnamed;

import android.os.HandlerThread;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.material.textfield.TextInputLayout;
import com.jason.webrtc.audio.AudioCommandHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public final class TaskRunnable implements Runnable {
    public final Object target;
    /**
     * taskId values: 0 detach a view, 1 request layout, 2 shut down an executor, 3 start a poller
     * worker, 4 release a resource, 5 complete a future, 6 post a vsync callback, 7 report an
     * invalid token, 8 finish an intent task, 9 schedule a delayed task, any other value stop the
     * audio handler.
     */
    public final int taskId;

    public TaskRunnable(Object target, int taskId) {

        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        try {
            switch (this.taskId){
                case 0:
                    ViewWrapper wrapper = (ViewWrapper)target;
                    View view = wrapper.view;
                    ViewParent parent = view.getParent();
                    // A view with no parent, or whose parent is not a ViewGroup, is left where it
                    // is.
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup)parent).removeView(view);
                    }
                    break;
                case 1:
                    ((TextInputLayout)target).e.requestLayout();
                    break;
                case 2:
                    ExecutorService executorService = (ExecutorService)target;
                    executorService.shutdownNow();
                    // The wait lasts at most one second and its boolean result is not checked, so
                    // run can return while tasks are still running.
                    executorService.awaitTermination(1L, TimeUnit.SECONDS);
                    break;
                case 3:
                    ((Poller)target).worker.start();
                    break;
                case 4:
                    ((Resource)target).release();
                    break;
                case 5:
                    ((FutureCompleter) ((RequestHolder)target).completer).set(null);
                    break;
                case 6:
                    VsyncCallback vsyncCallback = (VsyncCallback)target;
                    // The callback posts itself to its own choreographer.
                    vsyncCallback.choreographer.postVsyncCallback(vsyncCallback);
                    break;
                case 7:
                    ActivityCallback activityCallback = (ActivityCallback)target;
                    new IllegalArgumentException("Invalid WindowAreaInfo token");
                    activityCallback.onInvalidToken();
                    break;
                case 8:
                    TaskIntent taskIntent = (TaskIntent)target;
                    Log.w("FirebaseMessaging", "Service took too long to process intent: " + taskIntent.intent.getAction() + " finishing.");
                    // trySetResult has no effect if the task was already completed, so finishing
                    // after normal processing does not fail.
                    taskIntent.taskSource.trySetResult(null);
                    break;
                case 9:
                    DelayedTask delayedTask = (DelayedTask)target;
                    ((Scheduler2)delayedTask.scheduler).schedule(new DelayedRunnable(delayedTask, 21));
                    break;
                default:
                    AudioCommandHandler handler = (AudioCommandHandler)target;
                    handler.stop();
                    int logLevel = LogSettings.level;
                    // The shutdown message is logged only when a logger is installed.
                    if(LoggerHolder.logger != null) {
                        CallManager.log(LogLevel.INFO, "Shutting down command and control", null);
                    }
                    HandlerThread commandThread = handler.commandThread;
                    if (commandThread != null) {
                        // quitSafely lets messages already due be handled before the thread stops;
                        // the field is then cleared, so a later run skips this step.
                        commandThread.quitSafely();
                        handler.commandThread = null;
                    }
            }
        } catch (Throwable thrown) {
            // rethrow always throws, so this throw only satisfies the compiler's flow check.
            throw rethrow(thrown);
        }

    }

    // Rethrows checked exceptions (such as from awaitTermination) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
