package unnamed;

import com.zenrimex.cyvabex.events.SignUpLoginTracker;

/** The sign-up tracking of the membership page's Skip (as JTVipBenefitsSupportFragment's Skip tracks it). */
public final class PurchaseTraceHelper {
    private PurchaseTraceHelper() {
    }

    /** In the sign-up flow, a Skip that goes on is tracked as the skip action with result ok; traceId names the page's purchase trace. */
    public static void record(String traceId, boolean signUp) {
        if (signUp) {
            SignUpLoginTracker.newSignUpVipPageAction("skip");
            SignUpLoginTracker.newSignUpVipPageResult("skip", "ok");
        }
    }
}
