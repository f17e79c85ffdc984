// Stand-in for the Stripe payment SDK (not served; a billing service): Stripe is never available,
// so no Stripe order is looked for.
package stripe;

public final class StripeHelper {

    private StripeHelper() {
    }

    public static boolean isAvailable() {
        return false;
    }
}
