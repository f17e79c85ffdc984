// Stand-in for androidx.window:window-java's WindowInfoTrackerCallbackAdapter (window-java is not
// served on Maven Central; the served androidx.window:window has the tracker it adapts): the
// tracker's window layout stream as Java listeners, each collected on the given executor until it
// is removed.
package androidx.window.java.layout;

import android.app.Activity;

import androidx.core.util.Consumer;
import androidx.window.layout.WindowInfoTracker;
import androidx.window.layout.WindowLayoutInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public class WindowInfoTrackerCallbackAdapter implements WindowInfoTracker {

    private final WindowInfoTracker tracker;
    private final Map<Consumer<WindowLayoutInfo>, Job> jobs = new HashMap<>();

    public WindowInfoTrackerCallbackAdapter(WindowInfoTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public Flow<WindowLayoutInfo> windowLayoutInfo(Activity activity) {
        return tracker.windowLayoutInfo(activity);
    }

    /** Sends each layout of the activity's window to consumer, on executor. */
    public void addWindowLayoutInfoListener(Activity activity, Executor executor, Consumer<WindowLayoutInfo> consumer) {
        synchronized (jobs) {
            if (jobs.containsKey(consumer)) {
                return;
            }
            Flow<WindowLayoutInfo> flow = tracker.windowLayoutInfo(activity);
            FlowCollector<WindowLayoutInfo> collector = new FlowCollector<WindowLayoutInfo>() {
                @Override
                public Object emit(WindowLayoutInfo value, Continuation<? super Unit> continuation) {
                    consumer.accept(value);
                    return Unit.INSTANCE;
                }
            };
            Job job = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(ExecutorsKt.from(executor)),
                    EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> flow.collect(collector, continuation));
            jobs.put(consumer, job);
        }
    }

    public void removeWindowLayoutInfoListener(Consumer<WindowLayoutInfo> consumer) {
        synchronized (jobs) {
            Job job = jobs.remove(consumer);
            if (job != null) {
                job.cancel(null);
            }
        }
    }
}
