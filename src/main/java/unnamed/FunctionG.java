/*
 * Maps one input value to a result through a single callback class whose behaviour is fixed by the
 * kind passed to the constructor. Some kinds return a constant, some test the input and return a
 * Boolean or a label, and some check the input and throw an error when the check fails. Cases with
 * only a side effect or a passing check return Unit. Any kind without its own case, including 0,
 * falls to the default branch, which treats the input as a Throwable and logs an event.
 */
package unnamed;

import kotlin.Unit;
import com.zenrimex.cyvabex.exception.JTException;
import android.content.Context;

import com.zenrimex.cyvabex.http.model.VerifyQRCodeResponse;
import com.zenrimex.cyvabex.ui.password.PasswordNavFragment;

import java.util.Objects;

import kotlin.jvm.functions.Function1;
import io.reactivex.Observable;
import kotlin.reflect.KProperty;

// One-argument callbacks, selected by kind.
public final class FunctionG implements Function1 {
    /**
     * Chosen once at construction and read on every invoke call to pick the branch.
     */
    public final int kind;

    public FunctionG(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 1:
                return unit;
            case 4:
                // True only when the lease's manifest names the engine kind "zipformer".
                return Boolean.valueOf(((InstalledModelLease) obj).manifest.engineKind.equals("zipformer"));
            case 6:
                // A non-empty "parent" entry in the QR response's info map is rejected with error
                // code 1041; a missing or empty entry passes.
                if (((CharSequence) ((VerifyQRCodeResponse) obj).getInfo().getInfo().get("parent")) != null && ((CharSequence) ((VerifyQRCodeResponse) obj).getInfo().getInfo().get("parent")).length() > 0) {
                    throw ErrorFactory2.create(1041, (String) null);
                }
                return unit;
            case 10:
                // Maps a confirmation flag to a label: true gives "ok" and false gives "cancel".
                return ((Boolean) obj).booleanValue() ? "ok" : "cancel";
            case 12:
                throw ErrorFactory2.create(-150, "not support");
            case 14:
                return Boolean.TRUE;
            case 15:
                Boolean it3 = (Boolean) obj;
                // Always yields the Integer 1, whatever Boolean is passed.
                return 1;
            case 17:
                return Boolean.FALSE;
            case 20:
                return Boolean.TRUE;
            case 21:
                Integer it4 = (Integer) obj;
                // Passes only for the value 13; null or any other number throws.
                if (it4 == null || it4.intValue() != 13) {
                    throw DialogBuilderKt.illegalState("kids not add self as friend");
                }
                return unit;
            case 22:
                return Boolean.TRUE;
            case 23:
                return Boolean.TRUE;
            case 24:
                return Boolean.TRUE;
            case 27:
                CharSequence it7 = (CharSequence) obj;
                KProperty[] properties2 = ParentalPasscodeDialogFragment.PROPERTIES;
                // True only for exactly four characters, so "1234" gives true and "123" gives
                // false.
                return Boolean.valueOf(it7.length() == 4);
            default:
                Throwable error = (Throwable) obj;
                KProperty[] properties3 = PasswordNavFragment.bindingProperties;
                // Expects an JTException, whose code goes into the logged event name.
                Analytics2.logEvent("signup_fail:statCode=" + ((JTException) error).code(), "signup_fail", false);
                return unit;
        }
    }
}
