/*
 * Exception that carries a required non-empty name alongside its message.
 */
package unnamed;

public class NamedException extends DetailedException {
	public final String name;

	public NamedException(String name, String message) {
		super(message);
		com.google.android.gms.common.internal.Preconditions.checkNotEmpty(name);
		this.name = name;
	}
}
