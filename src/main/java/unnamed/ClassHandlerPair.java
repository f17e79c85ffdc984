/*
 * Immutable pairing of a class with the TypeHandler for it; both fields are fixed at construction.
 */
package unnamed;

public final class ClassHandlerPair {
    public final TypeHandler handler;
    public final Class type;

    public ClassHandlerPair(Class cls, TypeHandler handler) {
        this.handler = handler;
        this.type = cls;
    }
}
