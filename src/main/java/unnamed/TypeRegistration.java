/*
 * Registers EventModel with Registry2 three times, under tag descriptors 1, 2 and 3, all with
 * EncodingMode.DEFAULT. This happens once, when the class is first initialized, for example on
 * first access to INSTANCE.
 */
package unnamed;

public final class TypeRegistration implements ConverterRegistry2 {
  public static final TypeRegistration INSTANCE = new TypeRegistration();

  static {
    EncodingMode encodingMode = EncodingMode.DEFAULT;
    Registry2.register(Registry2.describe(EventModel.class, new TagDescriptor(1, encodingMode)));
    Registry2.register(Registry2.describe(EventModel.class, new TagDescriptor(2, encodingMode)));
    Registry2.register(Registry2.describe(EventModel.class, new TagDescriptor(3, encodingMode)));
  }

  @Override
  public final void encode(Object obj, Object obj2) {
    if (obj == null) {
      TypedValueWriter typedValueWriter = (TypedValueWriter) obj2;
      throw null;
    } else {
      throw new ClassCastException();
    }
  }
}
