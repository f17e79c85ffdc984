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
   * Bits in i5 select which arguments are replaced by the rect's values: 1 left, 2 top, 4 width, 8
   * height. For example, mask 5 keeps rect.left and rect.width and takes i2 and i4.
   */
  public static JTRect copyWith(JTRect rect, int i, int i2, int i3, int i4, int i5) {
    if ((i5 & 1) != 0) i = rect.left;
    if ((i5 & 2) != 0) i2 = rect.top;
    if ((i5 & 4) != 0) i3 = rect.width;
    if ((i5 & 8) != 0) i4 = rect.height;
    return new JTRect(i, i2, i3, i4);
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) return true;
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
    // Covers the same four fields as equals; int overflow just wraps.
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
