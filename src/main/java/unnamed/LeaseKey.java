/*
 * Value key made of a root, a model id and a version, compared and hashed over all three fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class LeaseKey {
    public final String root;
    public final String modelId;
    public final String version;

    public LeaseKey(String root, String modelId, String version) {
        this.root = root;
        this.modelId = modelId;
        this.version = version;
        // throw null raises NullPointerException, so a null root is rejected after the fields are
        // set.
        if (root == null) {
            throw null;
        }
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof LeaseKey)) {
                return false;
            }

            LeaseKey that = (LeaseKey) other;
            // root is compared null-safely, while modelId and version use their own equals.
            return Intrinsics.areEqual(this.root, that.root)
                    && this.modelId.equals(that.modelId)
                    && this.version.equals(that.version);
        } else
            return true;
    }

    public final int hashCode() {
        int result = StringUtils2.hashWith(this.root.hashCode() * 31, 31, this.modelId);
        // The version hash is added on top of the root-and-modelId combination from hashWith.
        return this.version.hashCode() + result;
    }

    public final String toString() {
        StringBuilder builder = CollectionUtil.buildStringBuilder("LeaseKey(root=", this.root, ", modelId=", this.modelId, ", version=");
        return Registry2.join(this.version, ")", builder);
    }
}
