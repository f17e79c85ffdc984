package unnamed;

import android.util.Log;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

/**
 * The onboarding screen's steps that need nothing of the screen, one per kind. As a filter (kinds
 * 6, 10, 14 and 18) it passes a true result only: the confirmed forced update, the parental check
 * with the terms agreed, the terms alone. As a step on the way it logs the tap (8 log-in, 23
 * sign-up, 9 sign-up with the family plan) or the error of a tap's chain (22); the other kinds
 * pass the value on.
 */
public final class Assertions2 implements Consumer<Object>, Predicate<Object> {

    public final int kind;

    public Assertions2(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object result) {
        return Boolean.TRUE.equals(result);
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 8:
                Logger.log("LaunchActivity", "click login");
                break;
            case 9:
                Logger.log("LaunchActivity", "click signup with premium family");
                break;
            case 22:
                Logger.error("LaunchActivity", "onboarding action failed", (Throwable) value);
                break;
            case 23:
                Logger.log("LaunchActivity", "click signup");
                break;
            default:
                break;
        }
    }

    /** A when over a closed set reached no branch (Kotlin's NoWhenBranchMatchedException). */
    public static void noWhenBranchMatched() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    /** A state the code relies on does not hold (Kotlin's error(message)). */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void fail() {
        throw new IllegalStateException();
    }

    /** Logs a state that is unexpected but survivable. */
    public static void warn(String message) {
        Logger.log(Log.WARN, "Assertions", message);
    }
}
