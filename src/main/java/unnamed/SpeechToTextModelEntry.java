/*
 * Value record for a speech-to-text model: identity, language, display names, archive location,
 * size and checksum, required files and raw manifest. Equality, hashing and text cover every
 * constructor field; the mutable cached flag is left out of all three, so changing it does not
 * change identity.
 */
package unnamed;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class SpeechToTextModelEntry {
    public final String baseKind;
    public final String languageCode;

    public final String modelId;
    public final Map<String, String> names;

    public final List<SpeechModelFile> requiredFiles;
    public final String version;

    public SpeechToTextModelEntry(String modelId, String version, String languageCode, String baseKind, java.util.Map<String, String> names, String archiveUrl, long zipSizeBytes, String archiveSha256, java.util.List<SpeechModelFile> requiredFiles, JSONObject manifest) {
        this.modelId = modelId;
        this.version = version;
        this.languageCode = languageCode;
        this.baseKind = baseKind;
        this.names = names;
        this.archiveUrl = archiveUrl;
        this.zipSizeBytes = zipSizeBytes;
        this.archiveSha256 = archiveSha256;
        this.requiredFiles = requiredFiles;
        this.manifest = manifest;
    }

    /**
     * Mutable and nullable; excluded from equals, hashCode and toString.
     */
    public Boolean cached;
    public final String archiveUrl;
    public final long zipSizeBytes;
    public final String archiveSha256;
    public final JSONObject manifest;

    /**
     * Built by joining modelId, "@" and version, so two versions of the same model get distinct
     * keys.
     */
    public final String getModelKey() {
        return StringUtils2.join(modelId, "@", version);
    }

    /**
     * languageCode and baseKind may be null; every other field is dereferenced and must be
     * non-null.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SpeechToTextModelEntry)) return false;
        SpeechToTextModelEntry modelEntry = (SpeechToTextModelEntry)other;
        return this.modelId.equals(modelEntry.modelId) &&
                this.version.equals(modelEntry.version) &&
                Intrinsics.areEqual(this.languageCode, modelEntry.languageCode) &&
                Intrinsics.areEqual(this.baseKind, modelEntry.baseKind) &&
                this.names.equals(modelEntry.names) &&
                this.archiveUrl.equals(modelEntry.archiveUrl) &&
                this.zipSizeBytes == modelEntry.zipSizeBytes &&
                this.archiveSha256.equals(modelEntry.archiveSha256) &&
                this.requiredFiles.equals(modelEntry.requiredFiles) &&
                this.manifest.equals(modelEntry.manifest);
    }

    @Override
    public final int hashCode() {
        int hash = StringUtils2.hashAdd(this.modelId.hashCode() * 31, 31, this.version);
        String languageCode = this.languageCode;
        int hashCode2 = (hash + (languageCode == null ? 0 : languageCode.hashCode())) * 31;
        String baseKind = this.baseKind;
        int hashCode3 = (hashCode2 + (baseKind == null ? 0 : baseKind.hashCode())) * 31;
        int hashCode4 = StringUtils2.hashAdd(StringUtils2.hashAdd(hashCode3, 31, this.names), 31, this.archiveUrl);
        // The long size is folded into an int by XOR of its upper and lower 32 bits.
        long zipSizeBytes = this.zipSizeBytes;
        int hashCode5 = StringUtils2.hashAdd(StringUtils2.hashAdd((hashCode4 + (int) (zipSizeBytes ^ zipSizeBytes >>> 32)) * 31, 31, this.archiveSha256), 31, this.requiredFiles);
        // The manifest is the last term, added without a trailing multiply.
        return this.manifest.hashCode() + hashCode5;
    }

    @Override
    public final String toString() {
        StringBuilder sb = CollectionUtil.builderOf("JTSpeechToTextModelEntry(modelId=", this.modelId, ", version=", this.version, ", languageCode=");
        CollectionUtil.appendAll(sb, this.languageCode, ", baseKind=", this.baseKind, ", names=");
        sb.append(this.names);
        sb.append(", archiveUrl=");
        sb.append(this.archiveUrl);
        sb.append(", zipSizeBytes=");
        sb.append(this.zipSizeBytes);
        sb.append(", archiveSha256=");
        sb.append(this.archiveSha256);
        sb.append(", requiredFiles=");
        sb.append(this.requiredFiles);
        sb.append(", manifest=");
        sb.append(this.manifest);
        sb.append(")");
        return sb.toString();
    }

}
