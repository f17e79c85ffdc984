/*
 * A BaseWrapper subclass whose only constructor passes its source to the superclass.
 */
package unnamed;

public final class PlaceholderWrapper extends BaseWrapper {

  public PlaceholderWrapper(WrapperSource source) {
    super(source);
  }
}
