/*
 * Exposes a shared DefaultConfig built with 0 as DEFAULT.
 */
package unnamed;

public abstract class Defaults3 {
  public static final DefaultConfig DEFAULT = new DefaultConfig(0);
}
