package unnamed;

/**
 * Touched before a TalkiePods command is written and before some realm transactions
 * (ActionDispatcher): it holds no state of its own, so prepare() only makes sure the class is
 * loaded at that point.
 */
public final class BleSessionUtil {

    private BleSessionUtil() {
    }

    public static void prepare() {
    }
}
