/*
 * Supplies the fixed name for the foreground network event count trace.
 */
package unnamed;

public final class ForegroundEventCountTrace extends BaseTrace {
	public static ForegroundEventCountTrace instance = null;

	@Override
	public final String getName() {
		return "com.google.firebase.perf.NetworkEventCountForeground";
	}
}
