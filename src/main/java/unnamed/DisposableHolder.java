package unnamed;

import io.reactivex.functions.Predicate;

/**
 * The error-ending operator that a chain subscribed without an error handler lifts in last
 * (VerifySmsCodeNavFragment's verify flow); the same one as the third-party login chain's LoginOperator.
 */
public final class DisposableHolder {
    public static final LoginOperator INSTANCE = LoginOperator.INSTANCE;

    /** The filter that keeps the true answers (the sign-up pick-ID page's checks that found the typed ID free). */
    public static final Predicate<Boolean> instance = Boolean::booleanValue;
}
