/*
 * Holds one FragmentLoader built with 12, created at class initialization and shared through the
 * static pool field.
 */
package unnamed;

public abstract class PoolHolder {
    public static final FragmentLoader pool = new FragmentLoader(12);
}
