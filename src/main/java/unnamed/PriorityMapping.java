/*
 * Two-way mapping between datatransport Priority values and integer codes, built once in the
 * static block. The HashMap is filled first, and the SparseArray is then derived from it for
 * reverse lookup, so the two always agree. Only DEFAULT, VERY_LOW and HIGHEST are mapped, to 0, 1
 * and 2.
 */
package unnamed;

import android.util.SparseArray;

import com.google.android.datatransport.Priority;

import java.util.HashMap;
import java.util.Set;

public abstract class PriorityMapping {

    public static final SparseArray valueToPriority = new SparseArray();
    public static final HashMap priorityToValue = new HashMap();

    static {
        priorityToValue.put(Priority.DEFAULT, 0);
        priorityToValue.put(Priority.VERY_LOW, 1);
        priorityToValue.put(Priority.HIGHEST, 2);

        for (Priority key : (Set<Priority>) priorityToValue.keySet()) {
            // The codes are distinct, so each code maps back to exactly one Priority.
            valueToPriority.append((int) (Integer) priorityToValue.get(key), key);
        }
    }

    public static int getValue(Priority priority) {
        Integer got = (Integer) priorityToValue.get(priority);
        if (got != null) {
            return got.intValue();
        } else {
            // An unmapped Priority is reported as an illegal state, and 0 is returned after that.
            ThrowingConsumer2.throwIllegalStateWithPrefix(priority, "PriorityMapping is missing known Priority value ");
            return 0;
        }
    }

    public static Priority getPriority(int value) {
        Priority priority = (Priority) valueToPriority.get(value);
        if (priority != null) {
            return priority;
        } else {
            String formatted = Registry2.withPrefix(value, "Unknown Priority for value ");
            // An unknown code such as 5 is reported as an illegal argument, and null is returned
            // after that.
            DispatchingCallback.throwIllegalArgumentMessage(formatted);
            return null;
        }
    }
}
