package unnamed;

/**
 * The sign-up VIP page's analytics source (JTVipPurchaseSupportActivity): a purchase page opened
 * from a sign-up step carries "signup" as its from, alone or as the page of
 * PurchaseTracker.formatFrom(feature, "signup").
 */
public final class SourceHelper {

    private SourceHelper() {
    }

    public static boolean isSignUpSource(String from) {
        return from != null && (from.equals("signup") || from.endsWith("_signup"));
    }

    /** The "from" of the newSignUpVipPage event; empty when only the sign-up flag was given. */
    public static String resolveSource(boolean isSignUpSource) {
        return isSignUpSource ? "signup" : "";
    }
}
