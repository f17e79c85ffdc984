/*
 * Holds either a value or a throwable from an operation, with equality that compares values by
 * equals and failures by their toString text.
 */
package unnamed;

import java.util.Arrays;

public final class OperationResult {
    public final Object value;
    public final Throwable throwable;

    public OperationResult(Object value) {
        this.value = value;
        this.throwable = null;
    }

    public OperationResult(Throwable throwable) {
        this.throwable = throwable;
        this.value = null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof OperationResult)) {
            return false;
        }

        OperationResult asAct = (OperationResult) obj;
        // Two distinct results that both have a null value and no throwable compare unequal.
        if (value != null && value.equals(asAct.value)) {
            return true;
        }

        if (throwable != null && asAct.throwable != null) {
            String throwError1 = this.throwable.toString();
            String throwError2 = asAct.throwable.toString();
            return throwError1.equals(throwError2);
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the throwable's string rather than the object itself, so failures that equals
        // treats as equal hash alike.
        return Arrays.hashCode(new Object[]{this.value,
                this.throwable == null ? null : this.throwable.toString()});
    }
}
