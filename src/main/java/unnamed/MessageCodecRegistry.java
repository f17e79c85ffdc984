/*
 * Creates the single shared instance, and on class load freezes six registry entries that bind
 * Message3 to binding numbers 1 through 6, all in the default mode.
 */
package unnamed;

public final class MessageCodecRegistry implements ConverterRegistry2 {

	public static final MessageCodecRegistry INSTANCE = new MessageCodecRegistry();

	static {
		Class<Message3> messageClass = Message3.class;
		Mode mode = Mode.DEFAULT;

		Registry2.freeze(Registry.create(messageClass, new Binding(1, mode)));
		Registry2.freeze(Registry.create(messageClass, new Binding(2, mode)));
		Registry2.freeze(Registry.create(messageClass, new Binding(3, mode)));
		Registry2.freeze(Registry.create(messageClass, new Binding(4, mode)));
		Registry2.freeze(Registry.create(messageClass, new Binding(5, mode)));
		Registry2.freeze(Registry.create(messageClass, new Binding(6, mode)));
	}

	@Override
	public final void assign(Object object1, Object object2) {

		if (object1 == null) {
			TypedValueWriter writer = (TypedValueWriter) object2;
			throw null;
		} else {
			throw new ClassCastException();
		}
	}
}
