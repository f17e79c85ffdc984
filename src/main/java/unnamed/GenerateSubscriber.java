/*
 * Drives a pull-based generator under backpressure. The subscriber's own AtomicLong value counts
 * outstanding requests. request loops, calling the GeneratorCallback taken from generator.consumer
 * once per requested item and passing it the current state and this emitter. Each callback may
 * call onNext at most once, and may end the stream with onComplete or onError. When the stream
 * completes, fails or is cancelled, the held state is cleared and handed to onNextConsumer.
 */
package unnamed;

import io.reactivex.internal.subscriptions.SubscriptionHelper;
import java.util.concurrent.atomic.AtomicLong;

public final class GenerateSubscriber extends AtomicLong implements ValueEmitter, Subscription {
  public final ResultObserver actual;
  public volatile boolean cancelled;
  public final ConfClient generator;
  public boolean done;
  public boolean emitting;
  public final Consumer2 onNextConsumer;
  public Object state;

  public GenerateSubscriber(ResultObserver resultObserver, ConfClient confClient, Consumer2 consumer2, Object obj) {
    this.actual = resultObserver;
    this.generator = confClient;
    this.onNextConsumer = consumer2;
    this.state = obj;
  }

  /**
   * Non-fatal errors from the consumer are reported to RxPlugins rather than thrown, so cleanup
   * cannot break out of request or cancel.
   */
  public final void safeAccept(Object obj) {
    try {
      onNextConsumer.accept(obj);
    } catch (Throwable ex) {
      ExceptionUtil.throwIfFatal(ex);
      RxPlugins.reportError(ex);
    }
  }

  @Override
  public final void onNext(Object obj) {
    if (done) {
      return;
    }
    // request clears emitting before each callback call, so a second onNext inside the same
    // callback turn is turned into an error.
    if (emitting) {
      onError(new IllegalStateException("onNext already called in this generate turn"));
      return;
    }
    emitting = true;
    actual.onNext(obj);
  }

  public final void onError(Throwable th) {
    if (done) {
      RxPlugins.reportError(th);
      return;
    }
    done = true;
    actual.onError(th);
  }

  @Override
  public final void cancel() {
    if (cancelled) {
      return;
    }
    cancelled = true;
    // A non-zero result means a request loop is already running, and that loop will see cancelled
    // and dispose of state itself. Only an idle subscriber disposes of state here.
    if (ShapeUtils.addCap(this, 1) != 0) {
      return;
    }
    Object obj = state;
    state = null;
    safeAccept(obj);
  }

  @Override
  public final void onComplete() {
    if (!done) {
      done = true;
      actual.onComplete();
    }
  }

  @Override
  public final void request(long n) {
    Object obj;
    // Only the call that raises the counter from zero runs the loop. Concurrent requests only add
    // to the counter, and the running loop picks them up when it rereads get().
    if (!SubscriptionHelper.validate(n) || ShapeUtils.addCap(this, n) != 0) {
      return;
    }
    obj = this.state;
    ConfClient confClient = this.generator;
    for (; ; ) {
      long emitted = 0L;
      for (; ; ) {
        if (emitted != n) {
          if (cancelled) {
            this.state = null;
            safeAccept(obj);
            return;
          }
          this.emitting = false;
          try {
            GeneratorCallback callback = (GeneratorCallback) confClient.consumer;
            callback.accept(obj, this);
            // done becomes true when the callback called onComplete or onError. Generation stops
            // and the state is disposed of.
            if (this.done) {
              this.cancelled = true;
              this.state = null;
              safeAccept(obj);
              return;
            }
            emitted++;
          } catch (Throwable ex) {
            ExceptionUtil.throwIfFatal(ex);
            this.cancelled = true;
            this.state = null;
            onError(ex);
            safeAccept(obj);
            return;
          }
        } else {
          // Example: request(2), then request(3) arrives while the loop runs. The reread gives 5,
          // emitted 2 is not 5, so generation continues. At 5 the loop subtracts 5, reaches 0 and
          // exits.
          n = get();
          if (emitted == n) {
            // The state is saved so that the next request that starts a loop resumes from it.
            this.state = obj;
            n = addAndGet(-emitted);
            if (n == 0) {
              return;
            }
            // more was requested meanwhile: start a new batch
            break;
          }
        }
      }
    }
  }
}
