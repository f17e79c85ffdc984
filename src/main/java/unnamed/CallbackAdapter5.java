package unnamed;

import com.zenrimex.cyvabex.ui.password.PasswordNavFragment;
import kotlin.reflect.KProperty;

/**
 * Serves as both Consumer2 and ItemPredicate, and kind picks the delegate's type. accept treats
 * every unlisted kind, including the predicate kinds 11, 13 and 20, as a PasswordSetupCallback.
 * test treats every kind other than 11, 13 and 20 as a FunctionG.
 */
public final class CallbackAdapter5 implements io.reactivex.functions.Consumer, ItemPredicate, io.reactivex.functions.Predicate {
    public final Object delegate;
    public final int kind;

    public CallbackAdapter5(Object obj, int i) {
        this.kind = i;
        this.delegate = obj;
    }

    @Override // unnamed.Consumer2
    public final void accept(Object p0) {
        switch (this.kind) {
            case 0:
                ((TaskInvoker2) this.delegate).invoke(p0);
                break;
            case 1:
                ((FunctionJ) this.delegate).invoke(p0);
                break;
            case 2:
                // the callback never returns normally
                ((ThrowingFunction) this.delegate).invoke(p0);
                // If invoke does return, throw null raises a NullPointerException.
                throw null;
            case 3:
                ((ThrowingFunction) this.delegate).invoke(p0);
                throw null;
            case 4:
                ((FunctionG) this.delegate).invoke(p0);
                break;
            case 5:
                KProperty[] properties = ParentalAccountDialogFragment.PROPERTIES;
                ((FunctionC) this.delegate).invoke(p0);
                break;
            case 6:
                int mode = VerifyFragment.DEFAULT_MODE;
                ((VerifyCallback) this.delegate).invoke(p0);
                break;
            case 7:
                int mode2 = InputFragment.DEFAULT_MODE;
                ((InputCallback) this.delegate).invoke(p0);
                break;
            case 8:
                int mode3 = InputFragment.DEFAULT_MODE;
                ((InputCallback) this.delegate).invoke(p0);
                break;
            case 9:
                int mode4 = InputFragment.DEFAULT_MODE;
                ((InputCallback) this.delegate).invoke(p0);
                break;
            case 10:
                int mode5 = InputFragment.DEFAULT_MODE;
                ((InputCallback) this.delegate).invoke(p0);
                break;
            case 12:
                int mode6 = InputFragment.DEFAULT_MODE;
                ((InputCallback) this.delegate).invoke(p0);
                break;
            case 14:
                KProperty[] properties2 = PinFragment.PROPERTIES;
                ((PinCallback) this.delegate).invoke(p0);
                break;
            case 15:
                KProperty[] properties3 = PinFragment.PROPERTIES;
                ((PinCallback) this.delegate).invoke(p0);
                break;
            case 16:
                KProperty[] properties4 = PinFragment.PROPERTIES;
                ((PinCallback) this.delegate).invoke(p0);
                break;
            case 17:
                KProperty[] properties5 = PinFragment.PROPERTIES;
                ((PinCallback) this.delegate).invoke(p0);
                break;
            case 18:
                KProperty[] properties6 = PinFragment.PROPERTIES;
                ((PinCallback) this.delegate).invoke(p0);
                break;
            case 19:
                KProperty[] properties7 = PinFragment.PROPERTIES;
                ((PinCallback) this.delegate).invoke(p0);
                break;
            case 21:
                KProperty[] properties8 = ParentalPasscodeDialogFragment.PROPERTIES;
                ((PasscodeCallback) this.delegate).invoke(p0);
                break;
            case 22:
                KProperty[] properties9 = ParentalPasscodeDialogFragment.PROPERTIES;
                ((PasscodeCallback) this.delegate).invoke(p0);
                break;
            case 24:
                KProperty[] properties10 = ParentalPasscodeDialogFragment.PROPERTIES;
                ((PasscodeCallback) this.delegate).invoke(p0);
                break;
            case 25:
                int mode7 = ResetFragment.DEFAULT_MODE;
                ((ResetCallback) this.delegate).invoke(p0);
                break;
            case 26:
                int mode8 = ResetFragment.DEFAULT_MODE;
                ((ResetCallback) this.delegate).invoke(p0);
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
        // Kinds 11 and the default return the callback's result unboxed, so a null result throws a
        // NullPointerException.
        switch (this.kind) {
            case 11:
                int mode = InputFragment.DEFAULT_MODE;
                return (Boolean) ((InputCallback) this.delegate).invoke(p0);
            case 13:
                KProperty[] properties = PinFragment.PROPERTIES;
                // Items pass only while the PIN fragment is not animating.
                return !((PinFragment) this.delegate).isAnimating;
            case 20:
                KProperty[] properties2 = ParentalPasscodeDialogFragment.PROPERTIES;
                // Items pass only while the passcode dialog is not animating.
                return !((ParentalPasscodeDialogFragment) this.delegate).isAnimating;
            default:
                KProperty[] properties3 = ParentalPasscodeDialogFragment.PROPERTIES;
                return (Boolean) ((FunctionG) this.delegate).invoke(p0);
        }
    }
}
