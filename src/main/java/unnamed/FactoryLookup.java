/*
 * Maps a class to its Factory2 and reports whether a factory exists for it.
 */
package unnamed;

public interface FactoryLookup {

    Factory2 getFactory(Class clazz);


    boolean hasFactory(Class clazz);
}
