/*
 * Runs three registry builds at class load, one for each ProtoField config with tags 1, 2 and 3
 * and the default integer encoding, and exposes one shared instance whose encode never returns
 * normally.
 */
package unnamed;

public final class EncoderConfig implements ConverterRegistry2 {

    public static final EncoderConfig INSTANCE = new EncoderConfig();

    static {
        Class<ProtoField> fieldClass = ProtoField.class;
        ProtoIntEncoding encoding = ProtoIntEncoding.DEFAULT;
        Registry2.build(Registry2.withProperty(fieldClass, new Config(1, encoding)));
    }

    static {
        Class<ProtoField> fieldClass = ProtoField.class;
        ProtoIntEncoding encoding = ProtoIntEncoding.DEFAULT;
        Registry2.build(Registry2.withProperty(fieldClass, new Config(2, encoding)));
    }

    static {
        Class<ProtoField> fieldClass = ProtoField.class;
        ProtoIntEncoding encoding = ProtoIntEncoding.DEFAULT;
        Registry2.build(Registry2.withProperty(fieldClass, new Config(3, encoding)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            TypedValueWriter writer = (TypedValueWriter) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
