/*
 * Read-only map entry: key and value are fixed at construction, and setValue always throws
 * UnsupportedOperationException instead of changing anything.
 */
package unnamed;

import java.io.Serializable;

public final class KeyValuePair extends BaseEntry implements Serializable {
    public final Object key;
    public final Object value;

    public KeyValuePair(Object key, Object value) {
        super(0, false);
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final Object setValue(Object value) {
        throw new UnsupportedOperationException();
    }
}
