/*
 * Class initialization creates the shared INSTANCE and registers three ConverterKey bindings, with
 * Config values 1, 2 and 3 and default cardinality; check rejects every value it receives.
 */
package unnamed;

public final class ConstantsRegistrar implements Checker  {
    public static final ConstantsRegistrar INSTANCE;

    @Override
    public final void check(Object value, Object context) {
        if (value == null) {
            Subject subject = (Subject) context;
            // No value is accepted: null fails with a NullPointerException, anything else with a ClassCastException.
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        ConstantsRegistrar instance = new ConstantsRegistrar();
        INSTANCE = instance;

        // These registrations run once, the first time the class is initialized, for example on
        // the first read of INSTANCE.
        StringUtil2.register(StringUtil2.bind(ConverterKey.class, new Config(1, Cardinality.DEFAULT)));

        StringUtil2.register(StringUtil2.bind(ConverterKey.class, new Config(2, Cardinality.DEFAULT)));

        StringUtil2.register(StringUtil2.bind(ConverterKey.class, new Config(3, Cardinality.DEFAULT)));
    }
}
