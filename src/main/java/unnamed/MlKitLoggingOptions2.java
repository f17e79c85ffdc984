/*
 * Value object holding a library name and an event type number, with equals, hashCode and toString
 * all built on those two fields. The firelog switch is not stored: toString always prints
 * enableFirelog=true, and hashCode always mixes in the hash of true.
 */
package unnamed;

public final class MlKitLoggingOptions2 {
    public final String libraryName;
    public final int firelogEventType;

    public MlKitLoggingOptions2(String libraryName, int firelogEventType) {
        this.libraryName = libraryName;
        this.firelogEventType = firelogEventType;
    }

    /**
     * Equal only when both fields match; a null libraryName throws here instead of comparing.
     */
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (!(obj instanceof MlKitLoggingOptions2)) {
                return false;
            }
            MlKitLoggingOptions2 mlKitLoggingOptions = (MlKitLoggingOptions2) obj;
            if (!this.libraryName.equals(mlKitLoggingOptions.libraryName)
                    || this.firelogEventType != mlKitLoggingOptions.firelogEventType) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each step XORs in a part and multiplies by 1000003; 1231 is Boolean.hashCode(true), which
     * matches the enableFirelog=true printed by toString.
     */
    public final int hashCode() {
        return ((((this.libraryName.hashCode() ^ 1000003)
                                * 1000003)
                        ^ 1231)
                * 1000003)
                ^ this.firelogEventType;
    }

    public final String toString() {
        return StringBuilders.finish(
                new StringBuilder("MLKitLoggingOptions{libraryName=")
                        .append(this.libraryName)
                        .append(", enableFirelog=true, firelogEventType="),
                "}",
                this.firelogEventType);
    }
}
