package unnamed;

/**
 * Holds one object or none. A null value always means empty.
 */
public final class Optional {
  public final Object value;
  
  public Optional() {
    value = null;
  }
  
  /**
   * Null is rejected, so only the no-argument constructor yields an empty instance.
   */
  public Optional(Object value) {
    if (value == null) {
      CallLogActions.throwNullPointer("value for optional is empty.");
      throw null;
    }
    this.value = value;
  }
  
  public final Object getValue() {
    Object value = this.value;
    if (value != null)
      return value;
    // When empty, this reports failure through Preconditions2.fail instead of returning a value.
    Preconditions2.fail("No value present");
    return null;
  }

  public final boolean isPresent() {
    return this.value != null;
  }
}
