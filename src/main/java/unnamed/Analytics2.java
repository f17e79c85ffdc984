package unnamed;

/**
 * Failure events of the log-in pages.
 */
public final class Analytics2 {

    public static final Analytics2 INSTANCE = new Analytics2();

    private Analytics2() {
    }

    /**
     * Called before the user is logged in: events here go out as they are logged, so none wait.
     */
    public void flush() {
    }

    /**
     * Logs event under its type; a fatal one is logged as an error.
     */
    public static void logEvent(String event, String type, boolean fatal) {
        Analytics.logEvent(event, "type", type);
        if (fatal) Logger.error(type, event);
    }
}
