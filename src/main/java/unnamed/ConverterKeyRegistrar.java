/*
 * Holds a singleton whose class initializer registers seven entries for ConverterKey, one for each
 * field number 1 through 7, all with the default cardinality. validate never returns normally. It
 * throws NullPointerException when owner is null and config casts to TypedValueWriter. In every
 * other case it throws ClassCastException.
 */
package unnamed;

public final class ConverterKeyRegistrar implements ConverterRegistry2 {
    public static final ConverterKeyRegistrar INSTANCE = new ConverterKeyRegistrar();

    @Override
    public final void validate(Object owner, Object config) {
        if (owner == null) {
            TypedValueWriter writer = (TypedValueWriter) config;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // The registrations run when this class is initialized, for example on first use of
        // INSTANCE, and so run once per class loader.
        Class<ConverterKey> cls = ConverterKey.class;
        Cardinality cardinality = Cardinality.DEFAULT;
        EntryRegistrations.register(EntryRegistrations.createEntry(cls, new FieldConfig(1, cardinality)));
        EntryRegistrations.register(EntryRegistrations.createEntry(cls, new FieldConfig(2, cardinality)));
        EntryRegistrations.register(EntryRegistrations.createEntry(cls, new FieldConfig(3, cardinality)));
        EntryRegistrations.register(EntryRegistrations.createEntry(cls, new FieldConfig(4, cardinality)));
        EntryRegistrations.register(EntryRegistrations.createEntry(cls, new FieldConfig(5, cardinality)));
        EntryRegistrations.register(EntryRegistrations.createEntry(cls, new FieldConfig(6, cardinality)));
        EntryRegistrations.register(EntryRegistrations.createEntry(cls, new FieldConfig(7, cardinality)));
    }
}
