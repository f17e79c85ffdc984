/*
 * Registers eight Binding2 entries for Message2 when the class loads, and exposes one shared
 * encoder whose encode method never completes normally.
 */
package unnamed;

public final class DubConfig implements ValueEncoder {
  public static final DubConfig INSTANCE = new DubConfig();
  
  static {
    // Each line builds a property map for one of the tags 1 through 8 and passes it to
    // immutableProperties. The returned values are discarded.
    Registry2.immutableProperties(Registry2.propertyMap(Message2.class, new Binding2(1, SignMode.DEFAULT)));
    Registry2.immutableProperties(Registry2.propertyMap(Message2.class, new Binding2(2, SignMode.DEFAULT)));
    Registry2.immutableProperties(Registry2.propertyMap(Message2.class, new Binding2(3, SignMode.DEFAULT)));
    Registry2.immutableProperties(Registry2.propertyMap(Message2.class, new Binding2(4, SignMode.DEFAULT)));
    Registry2.immutableProperties(Registry2.propertyMap(Message2.class, new Binding2(5, SignMode.DEFAULT)));
    Registry2.immutableProperties(Registry2.propertyMap(Message2.class, new Binding2(6, SignMode.DEFAULT)));
    Registry2.immutableProperties(Registry2.propertyMap(Message2.class, new Binding2(7, SignMode.DEFAULT)));
    Registry2.immutableProperties(Registry2.propertyMap(Message2.class, new Binding2(8, SignMode.DEFAULT)));
  }
  
  @Override
  public final void encode(Object obj, Object val) {
    // Always throws; the cast only checks the context type.
    if (obj == null) {
      TypedValueWriter context = (TypedValueWriter) val;
      // throw null raises NullPointerException, so a null obj ends here, while a non-null obj gets
      // ClassCastException. A val that is not a TypedValueWriter fails the cast first.
      throw null;
    } else {
      throw new ClassCastException();
    }
  }
}
