package unnamed;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Glue for the dialog and publish steps, chosen by kind.
 * As a BiFunction it joins a dialog's answer with what follows it:
 * 6, 7, 10: an OK-only hint was shown; the (group, fragment) pair goes on with FALSE, which stops it.
 * 11: (renew answer, fragment) as the pair that the purchase step reads.
 * 12: the (group, fragment) pair goes on with the purchase's result.
 * As a Function1 it reports to the target emitter: 6 each result; 7 the saved result, which ends it.
 * As a Function (16-19, 22, 23) it maps each item to the source that the target Function1 gives.
 * As a Predicate (12) it passes a TRUE item.
 */
public final class ResultFunction implements BiFunction, Function1, Function, Predicate {
    public final Object target;
    public final int kind;

    public ResultFunction(int kind) {
        this(null, kind);
    }

    public ResultFunction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object apply(Object answer, Object next) {
        switch (this.kind) {
            case 6:
            case 7:
            case 10: {
                Pair3 pair = (Pair3) next;
                return new Pair3(pair.first, pair.second, Boolean.FALSE);
            }
            case 11:
                return new Pair3(answer, next, null);
            case 12: {
                Pair3 pair = (Pair3) next;
                return new Pair3(pair.first, pair.second, answer);
            }
            default:
                throw new IllegalStateException("kind " + this.kind);
        }
    }

    @Override
    public Object apply(Object item) {
        switch (this.kind) {
            case 16:
            case 17:
            case 18:
            case 19:
            case 22:
            case 23:
                return ((Function1) this.target).invoke(item);
            default:
                throw new IllegalStateException("kind " + this.kind);
        }
    }

    @Override
    public boolean test(Object item) {
        switch (this.kind) {
            case 12:
                return Boolean.TRUE.equals(item);
            default:
                throw new IllegalStateException("kind " + this.kind);
        }
    }

    @Override
    public Object invoke(Object value) {
        DisposableObserverWrapper emitter = (DisposableObserverWrapper) this.target;
        switch (this.kind) {
            case 6:
                emitter.onNext(value);
                return Unit.INSTANCE;
            case 7:
                emitter.onNext(value);
                emitter.onComplete();
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("kind " + this.kind);
        }
    }
}
