package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * List helpers (KidsProHelper.getPadResources: the guide items with the pad entry appended).
 */
public final class ListUtils {

    private ListUtils() {
    }

    /** A new read-only list: the items of list, then item. */
    public static <T> List<T> append(List<? extends T> list, T item) {
        List<T> result = new ArrayList<>(list);
        result.add(item);
        return Collections.unmodifiableList(result);
    }
}
