/*
 * Config flag that names the Firebase Performance resource and the remote config key for the
 * maximum session length in minutes.
 */
package unnamed;

public final class SessionsMaxLengthFlag
extends ConfigFlag {
    public static SessionsMaxLengthFlag instance;

    @Override
    public final String getFlagsResourceName() {
        return "com.google.firebase.perf.SessionsMaxDurationMinutes";
    }

    @Override
    public final String getRemoteConfigFlagName() {
        return "sessions_max_length_minutes";
    }
}
