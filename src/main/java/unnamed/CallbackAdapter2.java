/*
 * Adapts one stored target object to many single-method callback interfaces, so one class can
 * stand in for many small lambdas. The constructor stores target and kind; each interface method
 * later casts target to the type it needs and forwards the call, and accept, get, invoke and test
 * switch on kind to pick the cast. A target of the wrong type is not caught at construction; it
 * fails with ClassCastException only when the mismatched method is called.
 */
package unnamed;

import android.webkit.ValueCallback;
import kotlin.Unit;
import com.google.android.gms.tasks.OnSuccessListener;

public final class CallbackAdapter2 implements Action, PositionClamper, io.reactivex.functions.Consumer, ItemPredicate, Invoker, SinkCallback, Getter, OnSuccessListener, io.reactivex.functions.Predicate {
    public final Object target;
    public final int kind;

    public CallbackAdapter2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void notifyListener() {
        ((ResultSink) target).complete(Unit.INSTANCE);
    }

    @Override
    public void accept(Object value) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 8: ((DispatchSupplier) target).invoke(); return;
            case 9: ((ValueCallback)  target).onReceiveValue(value); return;
            case 10: ((ValueCallback)  target).onReceiveValue(value); return;
            case 11: ((ValueCallback)  target).onReceiveValue(value); return;
            case 12: ((ValueCallback)  target).onReceiveValue(value); return;
            case 14: ((ViewActionHandler)  target).invoke(value); return;
            case 15: ((ValueHandler)  target).invoke(value); return;
            case 17: ((ItemHandler)  target).invoke(value); return;
            case 19: ((ItemHandler)  target).invoke(value); return;
            case 20: ((ItemHandler)  target).invoke(value); return;
            case 21: ((ItemHandler)  target).invoke(value); return;
            case 22: ((ItemHandler)  target).invoke(value); return;
            case 25: ((BackStackAddFunction) target).invoke(value); return;
            default: ((ViewActionHandler)  target).invoke(value); return;
        }
    }

    /**
     * Multiplies by sampleRate before dividing by 1,000,000 so that values under a million are not
     * truncated to zero first. For example, value 500,000 at sampleRate 48,000 gives 24,000, where
     * dividing first would give 0. The result goes to ClassInitializer.clamp with bounds 0 and
     * totalSamples - 1.
     */
    @Override
    public long clampPosition(long value) {
        TimeBase t = (TimeBase) target;
        return ClassInitializer.clamp(value * t.sampleRate / 1000000, 0, t.totalSamples - 1);
    }

    @Override
    public Object get() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: return (DataSourceFactory) target;
            default: return (LoadControlConfig)  target;
        }
    }

    /**
     * Inverts the usual roles: the argument is the Visitor and target is the element handed to it.
     * Kind 5 reads owner.trackEvent from the ListenerHolder at call time, so it passes whatever
     * event the owner holds then.
     */
    @Override
    public void invoke(Object value) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 2: ((Visitor) value).visitTrackEvent((TrackEvent) target); return;
            case 3: ((Visitor) value).visitSessionOptions((SessionOptions) target); return;
            case 4: ((Visitor) value).visitTrackList((ImmutableTrackList) target); return;
            case 5: ((Visitor) value).visitTrackEvent(((ListenerHolder) target).owner.trackEvent); return;
            default: ((Visitor) value).visitTrackChange((TrackChange) target); return;
        }
    }

    @Override
    public void onSuccess(Object value) {
        ((kotlin.jvm.functions.Function1) target).invoke(value);
    }

    /**
     * Returns as soon as the CommitTask is posted; the transaction and action are handled later on
     * FeatureFlags.mainHandler's thread.
     */
    @Override
    public void postCommit(DisposableObserverWrapper action) {
        androidx.fragment.app.a transaction = (androidx.fragment.app.a) target;
        FeatureFlags.mainHandler.post(new CommitTask(24, transaction, action));
    }

    @Override
    public boolean test(Object value) {
        int kind = this.kind;
        BooleanFunction function = (BooleanFunction) target;
        switch (kind) {
                case 13: {
                        // getClass() throws NullPointerException for a null value before the
                        // function runs; the unboxing below also throws if the function returns
                        // null instead of a Boolean.
                        value.getClass();
                        return ((Boolean) function.invoke(value)).booleanValue();
                }
                case 16: {
                        value.getClass();
                        return ((Boolean) function.invoke(value)).booleanValue();
                }
                case 18: {
                        value.getClass();
                        return ((Boolean) function.invoke(value)).booleanValue();
                }
                default: {
                        value.getClass();
                        return ((Boolean) function.invoke(value)).booleanValue();
                }
        }
    }
}
