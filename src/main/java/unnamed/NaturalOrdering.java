/*
 * Comparator over Comparable values in natural or reversed order, exposed as two shared instances.
 * direction 0 compares the first argument to the second, and any other value compares the second
 * to the first. reverseOrder flips between the two constants, and toString names each one.
 */
package unnamed;

import java.io.Serializable;

public final class NaturalOrdering extends BaseOrdering implements Serializable {
  public static final NaturalOrdering NATURAL = new NaturalOrdering(0);
  public static final NaturalOrdering REVERSE_NATURAL = new NaturalOrdering(1);
  public final int direction;

  public NaturalOrdering(int i) {
    super(0);
    this.direction = i;
  }

  @Override
  public final int compare(Object obj, Object obj2) {
    switch (this.direction) {
      case 0:
        Comparable comparable = (Comparable) obj;
        Comparable comparable2 = (Comparable) obj2;
        // The getClass calls throw NullPointerException on null arguments, so nulls are rejected
        // rather than ordered.
        comparable.getClass();
        comparable2.getClass();
        return comparable.compareTo(comparable2);
      default:
        Comparable comparable3 = (Comparable) obj;
        Comparable comparable4 = (Comparable) obj2;
        comparable3.getClass();
        // The identity check returns 0 for the same object, or two nulls, without calling
        // compareTo. A null second argument fails when compareTo is called on it.
        return comparable3 == comparable4 ? 0 : comparable4.compareTo(comparable3);
    }
  }

  @Override
  public final BaseOrdering reverseOrder() {
    switch (this.direction) {
      case 0:
        return REVERSE_NATURAL;
      default:
        return NATURAL;
    }
  }

  @Override
  public final String toString() {
    switch (this.direction) {
      case 0:
        return "Ordering.natural()";
      default:
        return "Ordering.natural().reverse()";
    }
  }
}
