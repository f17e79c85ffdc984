/*
 * Static helpers for integer ranges. isInRange checks a RangeConfig's flags and its excluded set.
 * collectRangeValues walks from start toward end through per-position TreeMaps and collects one
 * value for each jump.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeMap;

public abstract class RangeUtils {
    public static final boolean isInRange(RangeConfig config, int from, int to) {
        // A reversed config rejects any range where from is greater than to; otherwise the config
        // must be enabled and from must not be excluded.
        if (from <= to || !config.reversed) {
            Set set = config.excluded;
            if (config.enabled && (set == null || !set.contains(from))) {
                return true;
            }
        }
        return false;
    }

    /**
     * delegate maps each position to a TreeMap from reachable positions to values. Each step jumps
     * as far as possible without passing end. For example, going up from 1 to 5 with keys {2, 4,
     * 6} at 1 skips 6, takes 4, and then needs a key of 5 at position 4.
     */
    public static final List collectRangeValues(PaneHolder paneHolder, int start, int end) {
        if (start == end) {
            // Equal start and end give the shared empty list, not null.
            return EmptyListHolder.INSTANCE;
        }
        boolean upward = end > start;
        ArrayList result = new ArrayList();
        while (upward ? start < end : start > end) {
            LinkedHashMap byStart = (LinkedHashMap) paneHolder.delegate;
            ValuePair pair;
            // Walking upward tries the highest reachable key first, walking downward the lowest.
            if (upward) {
                TreeMap map = (TreeMap) byStart.get(start);
                if (map != null) {
                    NavigableSet keys = map.descendingKeySet();
                    pair = new ValuePair(map, keys);
                } else {
                    pair = null;
                }
            } else {
                TreeMap map = (TreeMap) byStart.get(start);
                if (map != null) {
                    Set keys = map.keySet();
                    pair = new ValuePair(map, keys);
                } else {
                    pair = null;
                }
            }
            if (pair == null) {
                // A position with no map means end cannot be reached, so the whole walk returns
                // null.
                return null;
            }
            Map targets = (Map) pair.first;
            Iterator it = ((Iterable) pair.second).iterator();
            boolean found = false;
            while (it.hasNext()) {
                int key = ((Number) it.next()).intValue();
                // Going up keeps keys in (start, end]; going down keeps keys in [end, start), so
                // each jump moves strictly toward end.
                if (upward ? start + 1 > key || key > end : end > key || key >= start) {
                    continue;
                }
                Object value = targets.get(key);
                value.getClass();
                result.add(value);
                found = true;
                // The walk continues from the chosen key, and the loop ends once start reaches
                // end.
                start = key;
                break;
            }
            if (!found) {
                return null;
            }
        }
        return result;
    }
}
