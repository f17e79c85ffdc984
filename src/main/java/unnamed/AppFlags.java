package unnamed;

/** App-wide switches read by the chat code. skipProCheck stays false: the pro check always runs. */
public final class AppFlags {
    public static boolean skipProCheck;

    private AppFlags() {
    }
}
