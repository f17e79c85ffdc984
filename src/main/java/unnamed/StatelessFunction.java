package unnamed;

import android.util.Log;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * VerifySmsCodeNavFragment's steps that need no screen. Kind 11 logs a sent code and kind 10 an
 * auto-filled one; kind 13 turns the countdown's Long into the int seconds left, kind 14 keeps the
 * seconds that are not negative and kind 15 those still above zero.
 */
public final class StatelessFunction implements Function1 {
    public final int kind;

    public StatelessFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 10:
                Logger.log(Log.DEBUG, "VerifySmsCode", "autoSmsCodeVerified");
                return Unit.INSTANCE;
            case 11:
                Logger.log(Log.DEBUG, "VerifySmsCode", "smsCodeSent");
                return Unit.INSTANCE;
            case 13:
                return ((Number) value).intValue();
            case 14:
                return ((Integer) value) >= 0;
            default:
                return ((Integer) value) > 0;
        }
    }
}
