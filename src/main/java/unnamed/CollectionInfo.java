/*
 * Immutable pair of a row count and a column count. Equality compares both fields and the hash
 * combines them, e.g. rows 2 and columns 3 hash to 2*31+3 = 65.
 */
package unnamed;

public final class CollectionInfo {
  public final int rowCount;
  public final int columnCount;

  public CollectionInfo(int rowCount, int columnCount) {
    this.rowCount = rowCount;
    this.columnCount = columnCount;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof CollectionInfo)) return false;
    CollectionInfo that = (CollectionInfo) other;
    if (this.rowCount != that.rowCount) return false;
    return this.columnCount == that.columnCount;
  }

  @Override
  public final int hashCode() {
    return this.rowCount * 31 + this.columnCount;
  }

  @Override
  public final String toString() {
    // Produces text like CollectionInfo(rowCount=2, columnCount=3). appendAndClose is given the
    // column count and ')' to finish it.
    return StringUtils2.appendAndClose(new StringBuilder("CollectionInfo(rowCount=").append(this.rowCount).append(", columnCount="), this.columnCount, ')');
  }
}
