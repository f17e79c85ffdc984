/*
 * Shared singleton that builds five descriptors when the class loads, keyed on ConverterKey, with
 * tags 1 to 5 and default cardinality.
 */
package unnamed;

public final class MessageEncoderRegistry implements ConverterRegistry2 {
  public static final MessageEncoderRegistry INSTANCE = new MessageEncoderRegistry();

  static {
    Registry2.build(Registry2.descriptor(ConverterKey.class, new Config(1, Cardinality.DEFAULT)));
    Registry2.build(Registry2.descriptor(ConverterKey.class, new Config(2, Cardinality.DEFAULT)));
    Registry2.build(Registry2.descriptor(ConverterKey.class, new Config(3, Cardinality.DEFAULT)));
    Registry2.build(Registry2.descriptor(ConverterKey.class, new Config(4, Cardinality.DEFAULT)));
    Registry2.build(Registry2.descriptor(ConverterKey.class, new Config(5, Cardinality.DEFAULT)));
  }

  @Override
  public final void register(Object message, Object tag) {
    // Both branches throw: a null message raises NullPointerException after tag is cast to
    // TypedValueWriter, and any other message raises ClassCastException.
    if (message == null) {
      TypedValueWriter writer = (TypedValueWriter) tag;
      throw null;
    }
    throw new ClassCastException();
  }
}
