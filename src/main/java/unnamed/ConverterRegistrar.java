/*
 * Registers converter configurations for ConverterKey once, when the class is first initialized.
 * It also exposes a single shared INSTANCE as an RxJava BiConsumer.
 */
package unnamed;

public final class ConverterRegistrar implements io.reactivex.functions.BiConsumer
{
    public static final ConverterRegistrar INSTANCE = new ConverterRegistrar();

    @Override
    public final void accept(Object param, Object out) {
        if (param == null) {
            TypedValueWriter writer = (TypedValueWriter) out;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // There are three registrations, with the same key class and Cardinality.DEFAULT; they
        // differ only in the Config's first argument, which is 3, 4 or 5.
        Class<ConverterKey> keyClass = ConverterKey.class;
        Cardinality cardinality = Cardinality.DEFAULT;
        CommonUtils.register(CommonUtils.create(keyClass, new Config(3, cardinality)));

        Class<ConverterKey> keyClass2 = ConverterKey.class;
        Cardinality cardinality2 = Cardinality.DEFAULT;
        CommonUtils.register(CommonUtils.create(keyClass2, new Config(4, cardinality2)));

        Class<ConverterKey> keyClass3 = ConverterKey.class;
        Cardinality cardinality3 = Cardinality.DEFAULT;
        CommonUtils.register(CommonUtils.create(keyClass3, new Config(5, cardinality3)));

    }
}
