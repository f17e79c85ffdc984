/*
 * Singleton Checker whose static initialiser registers three ConverterKey bindings, configs 1, 2
 * and 3 with default cardinality, when the class is first initialised. handleError never returns:
 * it throws NullPointerException when obj is null and obj2 casts to TypedValueWriter, and
 * ClassCastException in every other case.
 */
package unnamed;

public final class ClassRegistrarOne implements Checker {

    public static final ClassRegistrarOne INSTANCE = new ClassRegistrarOne();

    @Override
    public final void handleError(Object obj, Object obj2) {
        if (obj == null) {
            TypedValueWriter typedValueWriter = (TypedValueWriter) obj2;
            throw null;
        }
        throw new ClassCastException();
    }


    static {
        Registry2.register(Registry2.createBinding(ConverterKey.class, new Config(1, Cardinality.DEFAULT)));
        Registry2.register(Registry2.createBinding(ConverterKey.class, new Config(2, Cardinality.DEFAULT)));
        Registry2.register(Registry2.createBinding(ConverterKey.class, new Config(3, Cardinality.DEFAULT)));
    }
}
