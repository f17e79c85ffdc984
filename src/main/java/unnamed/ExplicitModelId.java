/*
 * A model selection that names one model by its id. Two instances are equal exactly when their ids
 * are equal.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ExplicitModelId implements ModelSelection {
    public final String modelId;

    public ExplicitModelId(String modelId) {
        this.modelId = modelId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExplicitModelId)) {
            return false;
        }
        ExplicitModelId that = (ExplicitModelId) other;
        // areEqual treats two null ids as equal and does not throw on a null.
        if (!Intrinsics.areEqual(this.modelId, that.modelId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Unlike equals, this throws when modelId is null, so ids must be non-null before any
        // hashing.
        return this.modelId.hashCode();
    }

    @Override
    public final String toString() {
        String str = this.modelId;
        // For example, the id "abc" gives "Explicit(modelId=abc)".
        return StringFormatter.concat("Explicit(modelId=", str, ")");
    }
}
