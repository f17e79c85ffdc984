/*
 * Static RxJava helpers for three jobs. The first runs a Callable that supplies a Scheduler. The
 * second routes errors that cannot be delivered to a global handler or to the thread's
 * uncaught-exception handler. The third builds a timed load Observable. Only reportError reads the
 * shared errorHandler field.
 */
package unnamed;


import io.reactivex.exceptions.Exceptions;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.internal.functions.ObjectHelper;
import android.os.SystemClock;

import java.util.concurrent.Callable;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableDoOnLifecycle;
import io.reactivex.internal.functions.Functions;

public abstract class RxPlugins {

    /**
     * A null result makes requireNonNull throw, and that exception is caught below like any
     * failure of the callable; Exceptions.propagate rethrows runtime exceptions and errors
     * unchanged and wraps checked ones.
     */
    public static io.reactivex.Scheduler requireSchedulerResult(Callable callable) {
        try {
            Object r = callable.call();
            ObjectHelper.requireNonNull(r, "Scheduler Callable result can't be null");
            return (io.reactivex.Scheduler) r;
        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
    }

    public static volatile io.reactivex.functions.Consumer<Throwable> errorHandler;

    public static void reportError(Throwable error) {
        // The volatile field is read once, so the whole call uses one handler even if another
        // thread replaces it.
        io.reactivex.functions.Consumer<Throwable> handler = errorHandler;
        if (error == null) {
            error = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else if (!(error instanceof OnErrorNotImplementedException)
                && !(error instanceof MissingBackpressureException)
                && !(error instanceof IllegalStateException)
                && !(error instanceof NullPointerException)
                && !(error instanceof IllegalArgumentException)
                && !(error instanceof CompositeException)) {
            error = new UndeliverableException(error);
        }
        if (handler != null) {
            try {
                handler.accept(error);
                return;
            } catch (Throwable e) {
                e.printStackTrace();
                Thread currentThread = Thread.currentThread();
                // getUncaughtExceptionHandler returns the thread's own handler or, when none is
                // set, its ThreadGroup.
                currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, e);
            }
        }
        error.printStackTrace();
        Thread currentThread = Thread.currentThread();
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, error);
    }

    public static final Observable loadWithTiming(String tag,
                                               String classSuffix,
                                               String memberName,
                                               String memberNameSuffix,
                                               String callPath,
                                               String imagePath,
                                               String v1,
                                               String v2) {
        // The clock starts when this method builds the chain, not at subscription, so any delay
        // before subscribing is counted.
        long startTime = SystemClock.elapsedRealtime();

        Observable wrapped = Observable.create(new LoadStartCallable());

        LoadTask task = new LoadTask(tag, classSuffix, memberName, memberNameSuffix, callPath, imagePath, v1, v2, 0);
        // Each item from the start Observable is flat-mapped through ResultMapper2, which holds
        // the LoadTask built from all eight strings.
        Observable fetched = wrapped.flatMap(new ResultMapper2(task, 29));

        ActionDispatcher dispatcher = new ActionDispatcher(tag, 0);
        ConsumerOperator onSubscribe = new ConsumerOperator(dispatcher, 8);
        // The ConsumerOperator around the tag's dispatcher is the subscribe callback, and every
        // emitted item reaches a TimingLogger holding the tag and start time.
        Observable timed = new ObservableDoOnLifecycle(fetched, onSubscribe, Functions.EMPTY_ACTION)
                .doOnNext(new TimingLogger(0, tag, startTime));
        ErrorTimingLogger errorLogger = new ErrorTimingLogger(0, tag, startTime);
        Observable withErrorLog = timed.doOnError(new ConsumerOperator(errorLogger, 9));
        TimingLogger disposeLogger = new TimingLogger(1, tag, startTime);
        // The outer lifecycle wrapper adds only a dispose action, a second TimingLogger of kind 1,
        // so disposal is measured from the same start time.
        return new ObservableDoOnLifecycle(withErrorLog, Functions.emptyConsumer(), disposeLogger);
    }
}
