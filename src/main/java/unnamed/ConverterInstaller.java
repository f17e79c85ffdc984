/*
 * Singleton whose class initializer registers, through Registry2, six Message3 property bindings
 * numbered 1 to 6 with Mode.DEFAULT. Its encode never writes anything: every call throws.
 */
package unnamed;

public final class ConverterInstaller implements ConverterRegistry2 {
    public static final ConverterInstaller INSTANCE;

    /* 类初始化器 */
    static {
        INSTANCE = new ConverterInstaller();

        // 注册各种转换器
        Registry2.register(Registry.withProperty(Message3.class, new Binding(1, Mode.DEFAULT)));
        Registry2.register(Registry.withProperty(Message3.class, new Binding(2, Mode.DEFAULT)));
        Registry2.register(Registry.withProperty(Message3.class, new Binding(3, Mode.DEFAULT)));
        Registry2.register(Registry.withProperty(Message3.class, new Binding(4, Mode.DEFAULT)));
        Registry2.register(Registry.withProperty(Message3.class, new Binding(5, Mode.DEFAULT)));
        Registry2.register(Registry.withProperty(Message3.class, new Binding(6, Mode.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object writer) {
        // A null value reaches throw null, which raises NullPointerException; every non-null value
        // gets ClassCastException instead.
        if (value == null) {
            TypedValueWriter w = (TypedValueWriter) writer;
            // Null values are not supported.
            throw null;
        }
        throw new ClassCastException();
    }
}
