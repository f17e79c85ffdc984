package unnamed;

/**
 * The build's product flags. This build is the standard app: not the premium edition, and sign-up
 * is not the separate sign-up flow that skips the membership offer.
 */
public final class FeatureFlags2 {

    public static boolean isPremium;
    public static boolean isSignupFlow;

    private FeatureFlags2() {
    }
}
