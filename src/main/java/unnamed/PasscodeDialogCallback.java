package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * ParentalPasscodeDialogFragment's view callbacks. Kind 0: a back tap closes the dialog. Kind 1:
 * each change of the typed passcode clears a shown alert. Kind 2: a complete passcode is submitted.
 */
public final class PasscodeDialogCallback implements Function1 {
    public final ParentalPasscodeDialogFragment fragment;
    public final int kind;

    public PasscodeDialogCallback(ParentalPasscodeDialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 0:
                fragment.dismissSheet();
                break;
            case 1:
                // The shake clears the digits itself; only a new digit typed after it ends the alert.
                if (!fragment.isAnimating && value.toString().length() > 0) {
                    fragment.updatePasscodeState(0);
                }
                break;
            case 2:
                fragment.submitPasscode(value.toString());
                break;
            default:
                throw new IllegalStateException("kind " + kind);
        }
        return Unit.INSTANCE;
    }
}
