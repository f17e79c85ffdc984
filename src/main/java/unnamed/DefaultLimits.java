/*
 * Holds one shared Pool, built with 28 when the class loads.
 */
package unnamed;

public abstract class DefaultLimits {
   public static final Pool POOL = new Pool(28);
}
