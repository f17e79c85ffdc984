/*
 * Holds one installed model: its id, version, root directory and manifest, as one immutable value.
 * Two leases are equal only when all four fields are equal, and hashCode draws on the same four
 * fields.
 */
package unnamed;

import java.io.File;

public final class InstalledModelLease {
    public final String modelId;
    public final String version;
    public final File rootDirectory;
    public final ModelManifest manifest;

    public InstalledModelLease(String modelId, String version, File rootDirectory, ModelManifest manifest) {
        this.modelId = modelId;
        this.version = version;
        this.rootDirectory = rootDirectory;
        this.manifest = manifest;
    }

    public final ModelManifest getManifest() {
        return this.manifest;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InstalledModelLease)) {
            return false;
        }
        InstalledModelLease installedModelLease = (InstalledModelLease) obj;
        return this.modelId.equals(installedModelLease.modelId) && this.version.equals(installedModelLease.version) && this.rootDirectory.equals(installedModelLease.rootDirectory) && this.manifest.equals(installedModelLease.manifest);
    }

    @Override
    public final int hashCode() {
        // The fields are folded in a fixed order (modelId, version, rootDirectory, manifest), with
        // the running value multiplied by 31 between them, so reordering them changes every hash.
        int mixed = HashMixer.mixString(this.modelId.hashCode() * 31, 31, this.version);
        int withDirectory = (this.rootDirectory.hashCode() + mixed) * 31;
        return this.manifest.hashCode() + withDirectory;
    }

    @Override
    public final String toString() {
        return "InstalledModelLease(modelId=" + this.modelId + ", version=" + this.version + ", rootDirectory=" + this.rootDirectory + ", manifest=" + this.manifest + ")";
    }
}
