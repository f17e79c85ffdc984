package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Lazily makes the user-name checker (kind 13: ChangePasswordNavFragment's, which decides whether
 * the profile user name may prefill the autofill username field).
 */
public final class PasswordValidatorFactory implements Function0 {
    public final int kind;

    public PasswordValidatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return new ErrorMessages();
    }
}
