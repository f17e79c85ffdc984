/*
 * Value object for the set of changed config keys; equals and hashCode depend only on that set, so
 * updates with equal key sets compare equal.
 */
package unnamed;

import java.util.HashSet;

public final class ConfigUpdate {
    public final HashSet updatedKeys;

    public ConfigUpdate(HashSet updatedKeys) {
        // The set is stored as passed, not copied, so changing it afterwards also changes equals
        // and hashCode results.
        this.updatedKeys = updatedKeys;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ConfigUpdate) {
            ConfigUpdate update = (ConfigUpdate) o;
            return updatedKeys.equals(update.updatedKeys);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return 1000003 ^ updatedKeys.hashCode();
    }

    @Override
    public final String toString() {
        return "ConfigUpdate{updatedKeys=" + updatedKeys + "}";
    }
}
