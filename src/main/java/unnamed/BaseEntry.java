package unnamed;

import java.util.Map;
import java.util.Objects;

/**
 * Base of the map entries (KeyValuePair): equality and hash code follow the Map.Entry contract, so
 * an entry equals any other entry with the same key and value.
 */
public abstract class BaseEntry implements Map.Entry {
    public final int kind;
    public final boolean mutable;

    public BaseEntry(int kind, boolean mutable) {
        this.kind = kind;
        this.mutable = mutable;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) other;
        return Objects.equals(getKey(), entry.getKey()) && Objects.equals(getValue(), entry.getValue());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getKey()) ^ Objects.hashCode(getValue());
    }

    @Override
    public String toString() {
        return getKey() + "=" + getValue();
    }
}
