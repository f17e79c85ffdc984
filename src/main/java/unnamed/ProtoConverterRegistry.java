/*
 * Registers five Message3 entries with Registry2 when the class loads, each built by
 * Registry.entry from a Binding numbered 1 to 5 in default mode, and exposes a shared instance.
 * checkArgs never returns normally: a null writer ends in NullPointerException, and any other
 * writer in ClassCastException.
 */
package unnamed;

public final class ProtoConverterRegistry implements ConverterRegistry2 {
    public static final ProtoConverterRegistry INSTANCE = new ProtoConverterRegistry();
    
    static {
        // INSTANCE is created before these registrations, because static initializers run in
        // textual order.
        Registry2.register(Registry.entry(Message3.class, new Binding(1, Mode.DEFAULT)));
        Registry2.register(Registry.entry(Message3.class, new Binding(2, Mode.DEFAULT)));
        Registry2.register(Registry.entry(Message3.class, new Binding(3, Mode.DEFAULT)));
        Registry2.register(Registry.entry(Message3.class, new Binding(4, Mode.DEFAULT)));
        Registry2.register(Registry.entry(Message3.class, new Binding(5, Mode.DEFAULT)));
    }

    @Override
    public final void checkArgs(Object writer, Object value) {
        if (writer == null) {
            // The cast still checks the value's type before failing.
            ValueWriter valueWriter = (ValueWriter) value;
            throw new NullPointerException();
        } else {
            throw new ClassCastException();
        }
    }
}
