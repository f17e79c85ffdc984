package unnamed;

/**
 * Sign-up state shared by the CyvaBex ID steps: which ID step (set-id or pick-id) was created last.
 */
public final class SignUpUtils {

    private static boolean setIdMode;

    private SignUpUtils() {
    }

    public static void setSetIdMode(boolean setIdMode) {
        SignUpUtils.setIdMode = setIdMode;
    }
}
