package unnamed;

import java.util.Objects;

/** A one-element list whose element is read from every second slot of the array, starting at offset. */
public final class ArraySliceList extends IndexedList {
  public final transient int length;
  public final transient int offset;
  public final transient Object[] array;

  public ArraySliceList(int offset, Object[] array) {
    super(4);
    this.array = array;
    this.offset = offset;
    this.length = 1;
  }

  @Override
  public final Object get(int i) {
    IndexChecks.checkElementIndex(i, this.length);
    int h = (2 * i) + this.offset;
    Object obj = this.array[h];
    Objects.requireNonNull(obj);
    return obj;
  }

  @Override
  public final int size() {
    return this.length;
  }
}
