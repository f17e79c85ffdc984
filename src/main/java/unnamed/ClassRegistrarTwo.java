/*
 * Singleton Checker that registers two Message3 bindings, numbers 1 and 2 in default mode, at
 * class initialisation. handleError never returns: it throws NullPointerException for a null obj
 * with a castable obj2, and ClassCastException otherwise.
 */
package unnamed;

public final class ClassRegistrarTwo implements Checker {

    public static final ClassRegistrarTwo INSTANCE = new ClassRegistrarTwo();

    @Override
    public final void handleError(Object obj, Object obj2) {
        if (obj == null) {
            TypedValueWriter typedValueWriter = (TypedValueWriter) obj2;
            throw null;
        }
        throw new ClassCastException();
    }


    static {
        Registry2.register(Registry.bind(Message3.class, new Binding(1, Mode.DEFAULT)));
        Registry2.register(Registry.bind(Message3.class, new Binding(2, Mode.DEFAULT)));
    }
}
