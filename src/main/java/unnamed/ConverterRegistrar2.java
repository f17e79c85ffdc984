/*
 * A singleton ConverterRegistry2 whose class initializer registers field tags 1, 2 and 3 of
 * Message3 with Mode.DEFAULT through CommonUtils.use. Its accept method never returns normally.
 */
package unnamed;

public final class ConverterRegistrar2 implements ConverterRegistry2 {
    public static final ConverterRegistrar2 INSTANCE = new ConverterRegistrar2();

    static {
        CommonUtils.use(Registry.of(Message3.class, new FieldTag(1, Mode.DEFAULT)));
        CommonUtils.use(Registry.of(Message3.class, new FieldTag(2, Mode.DEFAULT)));
        CommonUtils.use(Registry.of(Message3.class, new FieldTag(3, Mode.DEFAULT)));
    }

    @Override
    public final void accept(Object fromValue, Object converter) {
        // A null fromValue ends in "throw null", which raises NullPointerException; any other
        // value raises ClassCastException.
        if (fromValue == null) {
            TypedValueWriter from = (TypedValueWriter) converter;
            throw null;
        }
        throw new ClassCastException();
    }
}
