/*
 * Value object for the disconnected connection state. Two instances are equal exactly when their
 * isBleType flags match. hashCode uses the same 1231/1237 pair as Boolean.hashCode, so it stays
 * consistent with equals. toString gives, for example, "Disconnected(isBleType=true)".
 */
package unnamed;

public final class DisconnectedState extends ConnectionState {
    public final boolean isBleType;

    public DisconnectedState(boolean z) {
        this.isBleType = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof DisconnectedState) && this.isBleType == ((DisconnectedState) obj).isBleType;
    }

    @Override
    public final int hashCode() {
        return this.isBleType ? 1231 : 1237;
    }

    @Override
    public final String toString() {
        return "Disconnected(isBleType=" + this.isBleType + ')';
    }
}
