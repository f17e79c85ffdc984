/*
 * Abstract base that gives every subclass the starting flag value 0 by passing DEFAULT_FLAGS to
 * BaseFlagsBase.
 */
package unnamed;

public abstract class AbstractFlagsHolder extends BaseFlagsBase implements FlagsProvider {

  public static final int DEFAULT_FLAGS = 0;

  protected AbstractFlagsHolder() {
    super(DEFAULT_FLAGS);
  }
}
