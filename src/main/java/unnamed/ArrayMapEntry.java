/*
 * Map entry that pins one key and reads or writes its value in a ViewableMap. It uses the map's
 * delegate Map when one exists, and otherwise the map's parallel key and value arrays. The array
 * index taken at construction can go stale as the map changes, so each array access first calls
 * refreshIndex.
 */
package unnamed;

import java.util.Map;

public final class ArrayMapEntry extends BaseMapEntry {
    public final ViewableMap backingMap;
    public int index;
    public final Object key;

    public ArrayMapEntry(ViewableMap viewableMap, int i) {
        super(1, false);
        this.backingMap = viewableMap;
        Object obj = ViewableMap.EMPTY;
        this.key = viewableMap.keyArray()[i];
        this.index = i;
    }

    /**
     * Keeps the cached index only if it is in range and the key array still holds this key there.
     * Otherwise it asks indexOf, which gives -1 once the key has left the map.
     */
    public final void refreshIndex() {
        int i = this.index;
        Object obj = this.key;
        ViewableMap viewableMap = this.backingMap;
        if (i == -1 || i >= viewableMap.size() || !kotlin.jvm.internal.Intrinsics.areEqual(obj, viewableMap.keyArray()[this.index])) {
            Object obj2 = ViewableMap.EMPTY;
            this.index = viewableMap.indexOf(obj);
        }
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        ViewableMap viewableMap = this.backingMap;
        Map delegate = viewableMap.delegateMap();
        if (delegate != null) {
            return delegate.get(this.key);
        }
        refreshIndex();
        int i = this.index;
        if (i == -1) {
            return null;
        }
        return viewableMap.valueArray()[i];
    }

    /**
     * If the key was removed, it is put back with the new value and null is returned; otherwise
     * the slot is overwritten and the old value is returned.
     */
    @Override
    public final Object setValue(Object obj) {
        ViewableMap viewableMap = this.backingMap;
        Map delegate = viewableMap.delegateMap();
        Object obj2 = this.key;
        if (delegate != null) {
            return delegate.put(obj2, obj);
        }
        refreshIndex();
        int i = this.index;
        if (i == -1) {
            viewableMap.put(obj2, obj);
            return null;
        }
        Object obj3 = viewableMap.valueArray()[i];
        viewableMap.valueArray()[this.index] = obj;
        return obj3;
    }
}
