package unnamed;

import android.text.method.PasswordTransformationMethod;

/**
 * Masks the typed passcode digits as dots; ParentalPasscodeDialogFragment creates one on first use
 * and shares it (sInstance).
 */
public final class PasscodeTransformationMethod extends PasswordTransformationMethod {
    public static PasscodeTransformationMethod sInstance;
}
