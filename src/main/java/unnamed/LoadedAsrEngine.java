/*
 * Bundles an installed model, its lease and the runtime engine built on it into one immutable
 * value with equality, hashing and a readable string form.
 */
package unnamed;

import com.dalviza.talk.stt.runtime.ZipformerRuntimeAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class LoadedAsrEngine {

    public final InstalledModelLease model;

    public final ModelLease lease;

    public final ZipformerRuntimeAdapter engine;

    public LoadedAsrEngine(InstalledModelLease model, ModelLease lease, ZipformerRuntimeAdapter engine) {
        this.model = model;
        this.lease = lease;
        this.engine = engine;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadedAsrEngine)) {
            return false;
        }
        LoadedAsrEngine loadedAsrEngine = (LoadedAsrEngine) obj;
        // The model is compared with equals, while the lease and engine are compared by identity;
        // identical objects hash alike, so hashCode stays consistent with this.
        return Intrinsics.areEqual(this.model, loadedAsrEngine.model) && this.lease == loadedAsrEngine.lease && this.engine == loadedAsrEngine.engine;
    }

    public final int hashCode() {
        // All three fields must be non-null here; the result is (model * 31 + lease) * 31 +
        // engine.
        return this.engine.hashCode() + ((this.lease.hashCode() + (this.model.hashCode() * 31)) * 31);
    }

    public final String toString() {
        return "LoadedAsrEngine(model=" + this.model + ", lease=" + this.lease + ", engine=" + this.engine + ")";
    }
}
