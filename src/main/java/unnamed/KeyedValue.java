/*
 * Pairs a key string with a jsbridge CallBackFunction and defines equality, hashing and a
 * bracketed string form over both.
 */
package unnamed;

import java.util.Objects;

public final class KeyedValue {
    public final String key;
    public final com.github.lzyzsd.jsbridge.CallBackFunction value;

    public KeyedValue(String key, com.github.lzyzsd.jsbridge.CallBackFunction value) {
        this.key = key;
        this.value = value;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof KeyedValue) {
            KeyedValue pair = (KeyedValue) obj;
            // The key may be null because Objects.equals handles null, but a null value throws
            // NullPointerException here.
            return Objects.equals(this.key, pair.key) && this.value.equals(pair.value);
        }
        return false;
    }

    public final int hashCode() {
        // The result is the key's hash times 31 plus the value's hash; a null key adds 0.
        return this.value.hashCode() + (Objects.hashCode(this.key) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        Object[] values = {this.key, this.value};
        // Field names come from a semicolon-separated list and are paired with values by index, so
        // there must be no more names than the two values.
        String[] names = "".length() == 0 ? new String[0] : "".split(";");
        StringBuilder sb = new StringBuilder();
        sb.append(KeyedValue.class.getSimpleName());
        sb.append("[");
        for (int i = 0; i < names.length; i++) {
            sb.append(names[i]);
            sb.append("=");
            sb.append(values[i]);
            if (i != names.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
