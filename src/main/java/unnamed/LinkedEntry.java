/*
 * A read-only key/value pair that also carries before and after links, so entries can be chained
 * into a doubly linked sequence. setValue always throws, so a pair never changes once built.
 */
package unnamed;

import java.util.Map;

public final class LinkedEntry implements Map.Entry {
    public final Object key;
    public final Object value;
    public LinkedEntry before;
    public LinkedEntry after;

    public LinkedEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object setValue(Object value) {
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else {
            if (obj instanceof LinkedEntry) {
                LinkedEntry e = (LinkedEntry) obj;
                // Only another LinkedEntry with an equal key and value matches, and a null key or
                // value here throws NullPointerException.
                if (this.key.equals(e.key) && this.value.equals(e.value)) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public final int hashCode() {
        // XOR of the two hashes, for example 6 ^ 3 = 5, so equal entries hash alike.
        return this.key.hashCode() ^ this.value.hashCode();
    }

    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }
}
