/*
 * Maps repeat-mode tag names to 0 through 3 in the order listed; null or an unknown tag gives null
 * rather than a default mode.
 */
package unnamed;

public abstract class RepeatModeParser {

    public static Integer parseRepeatMode(String tag) {
        if (tag != null) {
            switch (tag) {
                case "REPEAT_OFF":
                    return 0;
                case "REPEAT_ALL":
                    return 1;
                case "REPEAT_SINGLE":
                    return 2;
                case "REPEAT_ALL_AND_SHUFFLE":
                    return 3;
                default:
                    break;
            }
        }
        return null;
    }

}
