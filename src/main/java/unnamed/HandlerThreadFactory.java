/*
 * Holds an int value and a mode and serves several callback interfaces. get creates a
 * HandlerThread named from the value and one of two ExoPlayer prefixes. invoke passes the value to
 * a listener method chosen by mode. applyValue ignores its argument and returns the value. convert
 * wraps an Observable in ObservableDoOnEach, with an onNext consumer built from the value.
 */
package unnamed;

import android.os.HandlerThread;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;

public final class HandlerThreadFactory implements ResultConverter, ValueMapper, InstanceSupplier, EventInvoker {
  public final int mode;
  public final int value;

  /**
   * Every argument except value is ignored and mode is fixed at 3, so invoke sends value to
   * EventTarget.onValue.
   */
  public HandlerThreadFactory(ListenerOwner factory, int value, ListenerToken first, ListenerToken second) {
    this.mode = 3;
    this.value = value;
  }

  public HandlerThreadFactory(int i, int mode) {
    this.mode = mode;
    this.value = i;
  }

  @Override
  public Object applyValue(Object o) {
    Integer integer = (Integer) o;
    return value;
  }

  @Override
  public Object get() {
    int mode = this.mode;
    int i = this.value;
    switch (mode) {
      case 1:
        return new HandlerThread(StringConcat.concat(i, "ExoPlayer:MediaCodecAsyncAdapter:"));
      default:
        return new HandlerThread(StringConcat.concat(i, "ExoPlayer:MediaCodecQueueingThread:"));
    }
  }

  @Override
  public void invoke(Object o) {
    int mode = this.mode;
    int i = this.value;
    switch (mode) {
      case 3:
        EventTarget target = (EventTarget) o;
        target.onValue(i);
        return;
      case 4:
        ((PlayerListener) o).onModeChanged(i);
        return;
      default:
        PlayerListener listener = (PlayerListener) o;
        listener.onStateChanged(i);
        return;
    }
  }

  @Override
  public StreamSource convert(Observable single2) {
    IntValueHolder holder = new IntValueHolder(value, 0);
    return new ObservableDoOnEach(single2, new ConsumerAdapter(holder, 17), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);

  }
}
