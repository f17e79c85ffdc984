package unnamed;

import android.webkit.ValueCallback;
import com.zenrimex.cyvabex.view.JTKeyboard;
import kotlin.reflect.KProperty;

/**
 * One adapter for many callback roles. kind decides which type accept casts target to, so a kind
 * that does not match the target fails with ClassCastException only when called.
 */
public final class CallbackAdapter4 implements io.reactivex.functions.Consumer, io.reactivex.functions.BiFunction, io.realm.Realm.Transaction, ItemPredicate, io.reactivex.functions.Predicate {
    public final int kind;
    public final Object target;

    public CallbackAdapter4(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void accept(Object obj) {
        // Kinds 4, 18 and 28, and every value not listed here (such as 22), go to default and
        // treat target as an UpdateCallback.
        switch (this.kind) {
            case 0: {
                InvokeReplace invokeReplace = (InvokeReplace) this.target;
                int mode = JTKeyboard.DEFAULT_MODE;
                invokeReplace.invoke(obj);
                break;
            }
            case 1: {
                InvokeReplace invokeReplace = (InvokeReplace) this.target;
                int mode = JTKeyboard.DEFAULT_MODE;
                invokeReplace.invoke(obj);
                break;
            }
            case 2:
                ((ValueCallback) this.target).invoke(obj);
                break;
            case 3:
                ((EventCallback) this.target).invoke(obj);
                break;
            case 4:
            case 18:
            case 28:
            default:
                ((UpdateCallback) this.target).invoke(obj);
                break;
            case 5:
                ((ValueCallback) this.target).invoke(obj);
                break;
            case 6:
                ((kotlin.jvm.functions.Function1) this.target).invoke(obj);
                break;
            case 7:
                ((kotlin.jvm.functions.Function1) this.target).invoke(obj);
                break;
            case 8:
                ((kotlin.jvm.functions.Function1) this.target).invoke(obj);
                break;
            case 9:
                ((StateCallback) this.target).invoke(obj);
                break;
            case 10:
                ((StateCallback) this.target).invoke(obj);
                break;
            case 11:
                ((CheckFunction) this.target).invoke(obj);
                break;
            case 12:
                ((UpdateCallback) this.target).invoke(obj);
                break;
            case 13:
                SignUpLocationHandler signUpLocationHandler = (SignUpLocationHandler) this.target;
                KProperty[] kPropertyArr = LiveLocationGuideFragment.delegates;
                signUpLocationHandler.invoke(obj);
                break;
            case 14:
                SignUpLocationHandler signUpLocationHandler2 = (SignUpLocationHandler) this.target;
                KProperty[] kPropertyArr2 = LiveLocationGuideFragment.delegates;
                signUpLocationHandler2.invoke(obj);
                break;
            case 15:
                SignUpLocationHandler signUpLocationHandler3 = (SignUpLocationHandler) this.target;
                KProperty[] kPropertyArr3 = LiveLocationGuideFragment.delegates;
                signUpLocationHandler3.invoke(obj);
                break;
            case 16:
                ((LocationCallback) this.target).invoke(obj);
                break;
            case 17:
                ((EventCallback) this.target).invoke(obj);
                break;
            case 19:
                ((CheckFunction) this.target).invoke(obj);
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
            case 25:
                ((CheckFunction) this.target).invoke(obj);
                break;
            case 26:
                ((UpdateCallback) this.target).invoke(obj);
                break;
            case 27:
                ((CheckFunction) this.target).invoke(obj);
                break;
        }
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        return (Pair3) ((DispatchingFunction) this.target).invoke(obj, obj2);
    }

    @Override
    public void execute(io.realm.Realm event) {
        ((KidsParentControl) this.target).setAllowed("true");
    }

    @Override
    public boolean test(Object obj) {
        // Both branches unbox the result, so a null or non-Boolean return from the check throws.
        switch (this.kind) {
            case 22:
                return ((Boolean) ((CheckFunction) this.target).invoke(obj)).booleanValue();
            default:
                int requestCode = 0;
                return ((Boolean) ((CheckFunction) this.target).invoke(obj)).booleanValue();
        }
    }
}
