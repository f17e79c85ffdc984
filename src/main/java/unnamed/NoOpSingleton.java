/*
 * Provides one shared NoOpSingleton instance through the static INSTANCE field.
 */
package unnamed;

public final class NoOpSingleton extends NoOpBase {

    public static final NoOpSingleton INSTANCE = new NoOpSingleton();
}
