/*
 * Registers four ConverterKey entries with Registry2 when the class loads, each a Config numbered
 * 1 to 4 with default cardinality, and exposes one shared instance. checkArgs never returns
 * normally: a null writer ends in NullPointerException, and any other writer in
 * ClassCastException.
 */
package unnamed;

public final class ConverterRegistry3 implements ConverterRegistry2 {
    public static final ConverterRegistry3 INSTANCE = new ConverterRegistry3();
    
    static {
        // INSTANCE is already built when these registrations run, because static initializers run
        // in textual order.
        Registry2.register(Registry2.entry(ConverterKey.class, new Config(1, Cardinality.DEFAULT)));
        Registry2.register(Registry2.entry(ConverterKey.class, new Config(2, Cardinality.DEFAULT)));
        Registry2.register(Registry2.entry(ConverterKey.class, new Config(3, Cardinality.DEFAULT)));
        Registry2.register(Registry2.entry(ConverterKey.class, new Config(4, Cardinality.DEFAULT)));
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
