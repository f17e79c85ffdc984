/*
 * Acts as an RxJava function whose behaviour depends on operation. Case 0 ignores its input and
 * builds a chain. The chain starts from TRUE and flat-maps through a new instance of this class
 * with operation 1 to get the request fragment. It then runs two side-effect handlers on each
 * emission and maps the result through RxResponseMapper. Any other operation looks up the fragment
 * by the owner's tag and reuses it if present, or creates it once through the owner's lazy holder.
 */
package unnamed;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;

public final class ChatStateFunction implements io.reactivex.functions.Function {
    public final int operation;
    public final FragmentRequestHelper owner;

    public ChatStateFunction(final FragmentRequestHelper owner, final int operation) {
        this.operation = operation;
        this.owner = owner;
    }

    @Override
    public final Object apply(final Object o) {
        switch (this.operation) {
            case 0: {
                return new ObservableDoOnEach(new ObservableDoOnEach(Observable.just(Boolean.TRUE).flatMap(new ChatStateFunction(this.owner, 1)), new MultiTaskHandler(24), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION), new RequestHelperLambda(this.owner, 18), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).flatMap(new RxResponseMapper(15));
            }
            default: {
                Observable single2;
                // A fragment already registered under the owner's tag yields
                // DisposableHolder.EMPTY instead of a second fragment.
                if ((RequestFragment) ((androidx.fragment.app.FragmentManager) this.owner.fragmentManager).D((String) this.owner.tag) != null) {
                    single2 = DisposableHolder.EMPTY;
                }
                else {
                    final LazyHolder holder = (LazyHolder) this.owner.fragmentHolder;
                    RequestFragment fragment;
                    // Locking the holder makes the null check and the creation a single step, so
                    // concurrent callers share one fragment rather than each creating their own.
                    synchronized (holder) {
                        if ((RequestFragment) holder.value == null) {
                            holder.value = FragmentRequestHelper.createFragment((FragmentRequestHelper) holder.owner);
                        }
                        fragment = (RequestFragment) holder.value;
                    }
                    single2 = Observable.just(fragment);
                }
                return single2;
            }
        }
    }
}
