package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Binds the verified parent phone to the account under its phone-and-user key (VerifyFragmentCallbacks,
 * phone page with the flag on; kind 8): the same bind request as ActionDispatcher 20, the
 * sign-up's parent-phone step.
 */
public final class KeyFunction implements Function1 {
    public final String key;
    public final int kind;

    public KeyFunction(String key, int kind) {
        this.key = key;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object verified) {
        switch (kind) {
            case 8:
                ((Boolean) verified).getClass();
                return StateHelper.createPrimary("parentPhone", key);
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
