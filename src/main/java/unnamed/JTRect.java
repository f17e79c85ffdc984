/*
 * Immutable rectangle compared by all four fields; copyWith builds a new one that takes the fields
 * chosen by a bit mask from an existing rect.
 */
package unnamed;

public final class JTRect {
  public final int left;
  public final int top;
  public final int width;
  public final int height;

  public JTRect(int left, int top, int width, int height) {
    this.left = left;
    this.top = top;
    this.width = width;
    this.height = height;
  }

  /**
   * Bits in mask select which arguments are replaced by the rect's values: 1 left, 2 top, 4 width, 8
   * height. For example, mask 5 keeps rect.left and rect.width and takes top and height.
   */
  public static JTRect copyWith(JTRect rect, int left, int top, int width, int height, int mask) {
    if ((mask & 1) != 0) left = rect.left;
    if ((mask & 2) != 0) top = rect.top;
    if ((mask & 4) != 0) width = rect.width;
    if ((mask & 8) != 0) height = rect.height;
    return new JTRect(left, top, width, height);
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) return true;
    // instanceof also rejects null.
    if (!(obj instanceof JTRect)) return false;
    JTRect other = (JTRect) obj;
    if (left != other.left) {
      return false;
    }
    if (top != other.top) {
      return false;
    }
    if (width != other.width) {
      return false;
    }
    return height == other.height;
  }

  @Override
  public final int hashCode() {
    // Fields are folded with multiplier 31 in left, top, width, height order, and overflow wraps
    // silently. For example, (1,2,3,4) gives ((1*31+2)*31+3)*31+4 = 31810.
    return ((((left * 31) + top) * 31) + width) * 31 + height;
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder("JTRect(left=");
    sb.append(left);
    sb.append(", top=");
    sb.append(top);
    sb.append(", width=");
    sb.append(width);
    sb.append(", height=");
    sb.append(height);
    sb.append(")");
    return sb.toString();
  }
}
