package unnamed;

public final class EventEncoderRegistrar implements ConverterRegistry2 {
  /**
   * Shared instance; the class holds no state.
   */
  public static final EventEncoderRegistrar INSTANCE = new EventEncoderRegistrar();

  static {
    // Registers field descriptors numbered 1, 2 and 3, each with default cardinality.
    Registry2.register(Registry2.describe(ProtoFieldAnnotation.class, new ProtoFieldSpec(1, Cardinality.DEFAULT)));
    Registry2.register(Registry2.describe(ProtoFieldAnnotation.class, new ProtoFieldSpec(2, Cardinality.DEFAULT)));
    Registry2.register(Registry2.describe(ProtoFieldAnnotation.class, new ProtoFieldSpec(3, Cardinality.DEFAULT)));
  }

  @Override
  public void encode(Object value, Object target) {
      // Every input ends in an exception: null fails after the cast, anything else is the wrong type.
      if (value == null) {
          TypedValueWriter encoderContext = (TypedValueWriter) target;
          throw null;
      }
      throw new ClassCastException();
  }
}
