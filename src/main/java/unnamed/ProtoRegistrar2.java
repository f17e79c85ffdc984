/*
 * Loading the class registers six ProtoField annotation configs through ProtoRegistrar1, numbered
 * 1 to 6 with default cardinality, and exposes one shared INSTANCE.
 */
package unnamed;

public final class ProtoRegistrar2 implements ConverterRegistry2 {
  public static final ProtoRegistrar2 INSTANCE = new ProtoRegistrar2();

  static {
    // Static initializers run in text order, so INSTANCE exists before these registrations, and
    // all six finish before class initialization completes.
    ProtoRegistrar1.registerUri(ProtoRegistrar1.withAnnotation(ProtoField.class, new Config(1, Cardinality.DEFAULT)));
    ProtoRegistrar1.registerUri(ProtoRegistrar1.withAnnotation(ProtoField.class, new Config(2, Cardinality.DEFAULT)));
    ProtoRegistrar1.registerUri(ProtoRegistrar1.withAnnotation(ProtoField.class, new Config(3, Cardinality.DEFAULT)));
    ProtoRegistrar1.registerUri(ProtoRegistrar1.withAnnotation(ProtoField.class, new Config(4, Cardinality.DEFAULT)));
    ProtoRegistrar1.registerUri(ProtoRegistrar1.withAnnotation(ProtoField.class, new Config(5, Cardinality.DEFAULT)));
    ProtoRegistrar1.registerUri(ProtoRegistrar1.withAnnotation(ProtoField.class, new Config(6, Cardinality.DEFAULT)));
  }

  @Override
  public final void encode(Object obj, Object writer) {
    if (obj == null) {
      WriterContext context = (WriterContext) writer;
      throw null;
    }
    throw new ClassCastException();
  }
}
