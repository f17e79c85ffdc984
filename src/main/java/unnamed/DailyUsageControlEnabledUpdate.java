/*
 * Immutable update carrying one enabled flag, a dl5 whose equality, hash and text form depend only
 * on that flag.
 */
package unnamed;

public final class DailyUsageControlEnabledUpdate extends dl5 {
    public final boolean enabled;

    public DailyUsageControlEnabledUpdate(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DailyUsageControlEnabledUpdate)) {
            return false;
        }
        DailyUsageControlEnabledUpdate other = (DailyUsageControlEnabledUpdate) o;
        return enabled == other.enabled;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false, so equal
        // updates hash alike.
        if (enabled) {
            return 1231;
        }
        return 1237;
    }

    @Override
    public final String toString() {
        return "DailyUsageControlEnabledUpdate(enabled=" + enabled + ")";
    }
}
