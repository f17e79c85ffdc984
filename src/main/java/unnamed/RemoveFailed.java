/*
 * A failed removal result carrying the shared ErrorType.INSTANCE, so any two RemoveFailed values
 * are equal, which matches the fixed hash code and toString text.
 */
package unnamed;

public final class RemoveFailed extends RemoveResult {
    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if ((o instanceof RemoveFailed) && ErrorType.INSTANCE.equals(ErrorType.INSTANCE)) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 105036238;
    }

    @Override
    public final String toString() {
        return "RemoveFailed(error=" + ErrorType.INSTANCE + ")";
    }
}
