/*
 * Adapts one delegate object to RxJava's Consumer and Predicate and to ItemPredicate. The int kind
 * given at construction decides which type the delegate is cast to and how it is called. Nothing
 * checks the delegate against the kind when the object is built, so a mismatched pair fails with
 * ClassCastException only when accept or test runs.
 */
package unnamed;

import com.zenrimex.cyvabex.ui.password.PasswordNavFragment;
import kotlin.reflect.KProperty;

public final class CallbackAdapter5 implements io.reactivex.functions.Consumer, ItemPredicate, io.reactivex.functions.Predicate {
    /**
     * Target of every call; its real type must match what the kind's branch casts it to.
     */
    public final Object delegate;
    /**
     * Selects the branch in accept and test; the two methods use different sets of codes.
     */
    public final int kind;

    public CallbackAdapter5(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override // unnamed.Consumer2
    public final void accept(Object p0) {
        // Kind 0 calls a TaskInvoker2, 4 a FunctionG, and 7, 8, 9, 10 and 12 a FragmentCallback;
        // 27, 28 and every other value go to a PasswordSetupCallback, so, for example, kind 3
        // casts to PasswordSetupCallback.
        switch (this.kind) {
            case 0:
                ((TaskInvoker2) this.delegate).invoke(p0);
                break;
            case 4:
                ((FunctionG) this.delegate).invoke(p0);
                break;
            case 7:
                int mode2 = ParentalRequestFragment.DEFAULT_FLAG;
                ((FragmentCallback) this.delegate).invoke(p0);
                break;
            case 8:
                int mode3 = ParentalRequestFragment.DEFAULT_FLAG;
                ((FragmentCallback) this.delegate).invoke(p0);
                break;
            case 9:
                int mode4 = ParentalRequestFragment.DEFAULT_FLAG;
                ((FragmentCallback) this.delegate).invoke(p0);
                break;
            case 10:
                int mode5 = ParentalRequestFragment.DEFAULT_FLAG;
                ((FragmentCallback) this.delegate).invoke(p0);
                break;
            case 12:
                int mode6 = ParentalRequestFragment.DEFAULT_FLAG;
                ((FragmentCallback) this.delegate).invoke(p0);
                break;
            case 27:
                KProperty[] properties11 = PasswordNavFragment.bindingProperties;
                ((PasswordSetupCallback) this.delegate).invoke(p0);
                break;
            case 28:
                KProperty[] properties12 = PasswordNavFragment.bindingProperties;
                ((PasswordSetupCallback) this.delegate).invoke(p0);
                break;
            default:
                KProperty[] properties13 = PasswordNavFragment.bindingProperties;
                ((PasswordSetupCallback) this.delegate).invoke(p0);
                break;
        }
    }

    @Override // unnamed.ItemPredicate
    public final boolean test(Object p0) {
        // Kind 11 unboxes the FragmentCallback's result, so a null result throws
        // NullPointerException. Kind 20 ignores the argument and passes only while the dialog is
        // not animating. Any other kind unboxes a FunctionG result.
        switch (this.kind) {
            case 11:
                int mode = ParentalRequestFragment.DEFAULT_FLAG;
                return (Boolean) ((FragmentCallback) this.delegate).invoke(p0);
            case 20:
                KProperty[] properties2 = ParentalPasscodeDialogFragment.PROPERTIES;
                return !((ParentalPasscodeDialogFragment) this.delegate).isAnimating;
            default:
                KProperty[] properties3 = ParentalPasscodeDialogFragment.PROPERTIES;
                return (Boolean) ((FunctionG) this.delegate).invoke(p0);
        }
    }
}
