/*
 * Immutable value that pairs a directory with a maximum retention number. The quota and watermark
 * sizes are fixed constants that appear only in the hash and in the text form.
 */
package unnamed;

import java.io.File;

public final class ArtifactStoreConfig {

    public final File directory;

    public final long maximumRetention;

    static {
        int i = NumberUtils.HASH_SEED;
        Durations.setDuration(30, TimeUnits.MINUTES);
    }

    public ArtifactStoreConfig(File file, long j) {
        this.directory = file;
        this.maximumRetention = j;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof ArtifactStoreConfig)) {
                return false;
            }
            ArtifactStoreConfig artifactStoreConfig = (ArtifactStoreConfig) obj;
            if (!this.directory.equals(artifactStoreConfig.directory) || !NumberUtils.equalsLong(this.maximumRetention, artifactStoreConfig.maximumRetention)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the three fixed sizes into the usual multiply-by-31 chain, so any two instances
        // with equal directories and retentions hash alike, matching equals, which compares only
        // those two fields.
        int i = (((this.directory.hashCode() * 31 + 67108864) * 31 + 50331648) * 31 + 33554432) * 31;
        return NumberUtils.hashLong(this.maximumRetention) + i;
    }

    @Override
    public final String toString() {
        String formatLong = NumberUtils.formatLong(this.maximumRetention);
        return "ArtifactStoreConfig(directory=" + this.directory + ", maxQuotaBytes=67108864, highWatermarkBytes=50331648, lowWatermarkBytes=33554432, maximumRetention=" + formatLong + ")";
    }
}
