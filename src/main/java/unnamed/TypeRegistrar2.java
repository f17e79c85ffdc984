/*
 * Exposes a singleton ConverterRegistry2. Initializing the class registers five ConverterKey
 * properties with Registry2, numbered 1 to 5 and all with default cardinality. write completes for
 * no input: every path ends in a throw.
 */
package unnamed;

public final class TypeRegistrar2 implements ConverterRegistry2 {
  public static final TypeRegistrar2 INSTANCE = new TypeRegistrar2();

  static {
    // Runs once, during class initialization, for example on first access to INSTANCE.
    Registry2.register(Registry2.property(ConverterKey.class, new Config(1, Cardinality.DEFAULT)));
    Registry2.register(Registry2.property(ConverterKey.class, new Config(2, Cardinality.DEFAULT)));
    Registry2.register(Registry2.property(ConverterKey.class, new Config(3, Cardinality.DEFAULT)));
    Registry2.register(Registry2.property(ConverterKey.class, new Config(4, Cardinality.DEFAULT)));
    Registry2.register(Registry2.property(ConverterKey.class, new Config(5, Cardinality.DEFAULT)));
  }

  @Override
  public final void write(Object value, Object registry) {
    if (value == null) {
      TypedValueWriter pRegistry = (TypedValueWriter) registry;
      throw null;
    }
    throw new ClassCastException();
  }
}
