/*
 * Merges entries from two ItemSources into one read-only map keyed by EntryKey, ordered by first
 * appearance. The second source is read after the first, so for a single-valued key its value
 * replaces the first source's. For a key marked multiple, values from both sources are appended to
 * one list. After merging, each list and then the map are wrapped unmodifiable. size, keys and
 * dispatch all read this one map, with dispatch sending lists to dispatchAll as an iterator and
 * other values to dispatchSingle.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class GroupedEntries extends AbstractEntries {

    public final Map valuesByKey;

    public GroupedEntries(ItemSource attrSource, ItemSource overrideSource) {
        LinkedHashMap entries = new LinkedHashMap();
        collectInto(entries, attrSource);
        collectInto(entries, overrideSource);

        for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
            if (((EntryKey) entry.getKey()).multiple) {
                // Lists are wrapped only after both sources are collected, because collectInto
                // still appends to them while merging.
                entry.setValue(Collections.unmodifiableList((List) entry.getValue()));
            }
        }

        valuesByKey = Collections.unmodifiableMap(entries);
    }

    /**
     * Expects every multiple key already in destination to map to a List, since an existing value
     * is cast to List and appended to.
     */
    public static void collectInto(LinkedHashMap destination,
                                    ItemSource source) {
        for (int i = 0; i < source.size(); i++) {
            EntryKey key = source.keyAt(i);
            Object current = destination.get(key);

            if (key.multiple) {
                List collected;
                if (current != null) {
                    collected = (List) current;
                } else {
                    collected = new ArrayList();
                    destination.put(key, collected);
                }
                // type.cast throws ClassCastException for a value of the wrong type. For example,
                // multiple key K with "a" in the first source and "b" in the second ends as K
                // mapped to [a, b].
                collected.add(key.type.cast(source.valueAt(i)));
            } else {
                // A repeated single key overwrites the earlier value, but LinkedHashMap keeps the
                // key at its original position.
                destination.put(key, key.type.cast(source.valueAt(i)));
            }
        }
    }

    @Override
    public final int size() {
        return valuesByKey.size();
    }

    @Override
    public final Set keys() {
        return valuesByKey.keySet();
    }

    @Override
    public final void dispatch(EventDispatcher dispatcher, DispatchState dispatchState) {
        for (Map.Entry entry : (Set<Map.Entry>) valuesByKey.entrySet()) {
            EntryKey key = (EntryKey) entry.getKey();
            Object value = entry.getValue();
            if (key.multiple) {
                dispatcher.dispatchAll(key, ((List) value).iterator(), dispatchState);
            } else {
                dispatcher.dispatchSingle(key, value, dispatchState);
            }
        }
    }
}
