package unnamed;

/**
 * The error-ending operator that a chain subscribed without an error handler lifts in last
 * (VerifySmsCodeNavFragment's verify flow); the same one as the third-party login chain's LoginOperator.
 */
public final class DisposableHolder {
    public static final LoginOperator INSTANCE = LoginOperator.INSTANCE;
}
