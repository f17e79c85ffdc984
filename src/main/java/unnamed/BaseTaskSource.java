package unnamed;

/**
 * The parent-account bind's result event (beside the page's "newParentAccount" event): the source
 * the page was opened from and how the bind ended ("ok", "skip").
 */
public final class BaseTaskSource {

    private BaseTaskSource() {
    }

    public static void trackResult(String from, String result) {
        Analytics.logEvent("newParentAccountResult", "from", from, "result", result);
    }

    public static void report(String from, String result) {
        trackResult(from, result);
    }
}
