/*
 * Trace subclass reporting the Firebase Performance foreground event-count trace name.
 */
package unnamed;

public final class FirebaseForegroundTrace extends BaseTrace {
    public static FirebaseForegroundTrace instance;

    @Override
    public final String getTraceName(){
        return "com.google.firebase.perf.TraceEventCountForeground";
    }
}
