/*
 * Immutable pair of back and front check flags compared field by field, with a hash built from the
 * 1231/1237 boolean codes and factor 31.
 */
package unnamed;

public final class ValidationCriteria {

  public final boolean checkBack;
  public final boolean checkFront;

  public ValidationCriteria(boolean checkBack, boolean checkFront) {
    this.checkBack = checkBack;
    this.checkFront = checkFront;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ValidationCriteria)) return false;
    ValidationCriteria other = (ValidationCriteria) o;
    if (this.checkBack != other.checkBack) return false;
    if (this.checkFront != other.checkFront) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Example: both true gives 31*1231+1231 = 39392, both false 39584; back true with front false
    // gives 38161+1237 = 39398, back false with front true 39578, so the flag order matters.
    int result = checkBack ? 1231 : 1237;
    result = 31 * result + (checkFront ? 1231 : 1237);
    return result;
  }

  @Override
  public String toString() {
    return "ValidationCriteria(checkBack=" + checkBack + ", checkFront=" + checkFront + ')';
  }
}
