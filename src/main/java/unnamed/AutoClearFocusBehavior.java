/*
 * Immutable wrapper around one int whose equality, hash and text form come from that int alone;
 * hashCode returns the value itself, and equals rejects null because instanceof fails.
 */
package unnamed;

public final class AutoClearFocusBehavior {

  public final int value;

  public AutoClearFocusBehavior(int value) {
    this.value = value;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof AutoClearFocusBehavior)) return false;
    AutoClearFocusBehavior other = (AutoClearFocusBehavior) o;
    if (this.value != other.value) return false;
    return true;
  }

  @Override
  public int hashCode() {
    return value;
  }

  @Override
  public String toString() {
    return "AutoClearFocusBehavior(value=" + value + ')';
  }
}
