package unnamed;

import com.zenrimex.cyvabex.sms.VerifySmsCodeNavFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Menu click action of the SMS code screen. Kind 8 is its Skip item: the screen is handed to the
 * leave guard's onCancel, so the step that opened it decides where the user goes.
 */
public final class FragmentValueSupplier implements Function0 {
    public final VerifySmsCodeNavFragment fragment;
    public final int kind;

    public FragmentValueSupplier(VerifySmsCodeNavFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        VerifySmsCodeNavFragment.leaveGuard.onCancel(fragment);
        return Unit.INSTANCE;
    }
}
