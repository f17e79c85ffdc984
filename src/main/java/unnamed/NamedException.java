package unnamed;

public class NamedException extends DetailedException {
	public final String name;

	public NamedException(String name, String message) {
		super(message);
		// The name is checked only after super has stored the message.
		Validate.notEmpty(name);
		this.name = name;
	}
}
