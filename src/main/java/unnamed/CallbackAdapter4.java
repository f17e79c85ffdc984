/*
 * One adapter object serves as several callback types at once, and the kind chosen at construction
 * decides, in accept, how the stored target is cast and called. Kinds 6, 7, 8, 20, 21, 23 and 24
 * forward the value to a one-argument function, kind 14 forwards it to a SignUpLocationHandler,
 * and any other kind throws IllegalStateException. apply and execute ignore the kind, and test
 * throws for every kind.
 */
package unnamed;

import android.webkit.ValueCallback;
import com.zenrimex.cyvabex.view.JTKeyboard;
import kotlin.reflect.KProperty;

public final class CallbackAdapter4 implements io.reactivex.functions.Consumer, io.reactivex.functions.BiFunction, io.realm.Realm.Transaction, ItemPredicate, io.reactivex.functions.Predicate {
    /**
     * Selects the branch in accept; it must match the target's actual type, or the cast fails with
     * ClassCastException.
     */
    public final int kind;
    public final Object target;

    public CallbackAdapter4(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 6:
                ((kotlin.jvm.functions.Function1) this.target).invoke(obj);
                break;
            case 7:
                ((kotlin.jvm.functions.Function1) this.target).invoke(obj);
                break;
            case 8:
                ((kotlin.jvm.functions.Function1) this.target).invoke(obj);
                break;
            case 14:
                SignUpLocationHandler signUpLocationHandler2 = (SignUpLocationHandler) this.target;
                KProperty[] kPropertyArr2 = LiveLocationGuideFragment.PROPERTIES;
                signUpLocationHandler2.invoke(obj);
                break;
            case 20:
                ((kotlin.jvm.functions.Function1) this.target).invoke(obj);
                break;
            case 21:
                ((kotlin.jvm.functions.Function1) this.target).invoke(obj);
                break;
            case 23:
                ((kotlin.jvm.functions.Function1) this.target).invoke(obj);
                break;
            case 24:
                ((kotlin.jvm.functions.Function1) this.target).invoke(obj);
                break;
            default: throw new IllegalStateException("kind " + kind);
        }
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        // The two-argument function's result is cast to Pair3, so a target that returns anything
        // else fails here.
        return (Pair3) ((DispatchingFunction) this.target).invoke(obj, obj2);
    }

    @Override
    public void execute(io.realm.Realm event) {
        ((KidsParentControl) this.target).setAllowed("true");
    }

    @Override
    public boolean test(Object obj) {
        // No kind is handled here, so every call throws.
        switch (this.kind) {
            default: throw new IllegalStateException("kind " + kind);
        }
    }
}
