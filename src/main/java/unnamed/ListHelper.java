/*
 * Static list helpers: newArrayList gives its ArrayList spare room, and transform wraps a list
 * with a Transformer, using the RandomAccess wrapper when the source supports random access.
 */
package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public abstract class ListHelper {
  public static ArrayList newArrayList(Object... elements) {
    int length = elements.length;
    ChooserLauncher.checkNonnegative(length, "arraySize");
    // Capacity is n + 5 + n/10, computed in long and saturated to int; 20 elements give 27.
    int capacity = IntMath.saturatedCast(length + 5L + (length / 10));
    ArrayList list = new ArrayList(capacity);
    Collections.addAll(list, elements);
    return list;
  }

  public static AbstractList transform(List list, Transformer function) {
    if (list instanceof RandomAccess) return new RandomAccessTransformedList(list, function);
    return new TransformedList(list, function);
  }
}
