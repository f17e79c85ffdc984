/*
 * Offers one shared instance. Loading the class registers two InputChecker entries, numbered 1 and
 * 2 with default cardinality, under the ConverterKey annotation in Registry2.
 */
package unnamed;

public final class TypeRegistrar implements ConverterRegistry2 {
    public static final TypeRegistrar INSTANCE = new TypeRegistrar();

    static {
        Registry2.register(Registry2.forAnnotation(ConverterKey.class, new InputChecker(1, Cardinality.DEFAULT)));
        Registry2.register(Registry2.forAnnotation(ConverterKey.class, new InputChecker(2, Cardinality.DEFAULT)));
    }

    @Override
    public final void accept(Object object0, Object object1) {
        if (object0 == null) {
            TypedValueWriter writer = (TypedValueWriter) object1;
            throw null;
        }
        throw new ClassCastException();
    }
}
