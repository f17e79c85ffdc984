package unnamed;

/**
 * The password step's result events (PasswordSetupCallback): the page it was opened from, the
 * result and, for a failure, its reason; and a declared age range (JTAccountAgeRangeNavFragment).
 */
public final class SignUpTracker {

    private SignUpTracker() {
    }

    public static void trackSuccess(String from) {
        Analytics.logEvent("newSetPasswordResult", "from", from, "result", "success");
    }

    public static void trackFailure(String from, String reason) {
        Analytics.logEvent("newSetPasswordResult", "from", from, "result", "fail", "reason", reason);
    }

    public static void trackAgeRange(String from, int lower, int upper, String source) {
        Analytics.logEvent("ageRangeSet", "from", from, "lower", String.valueOf(lower), "upper", String.valueOf(upper), "source", source);
    }
}
