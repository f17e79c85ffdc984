/*
 * Holds nine settings for a session. copy derives a new config that can swap the language policy,
 * the final text post-processing policy and the language code, keeping the other six settings from
 * the source. hashCode and toString also include a maxAcceptedSamples value that is a constant
 * rather than a field, so it never tells two instances apart.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SessionConfig {
    public final SessionMode mode;
    public final LanguagePolicy languagePolicy;
    public final PreviewPolicy previewPolicy;
    public final SegmentationPolicy segmentationPolicy;
    public final InferencePolicy inferencePolicy;
    public final RetentionMode cancellationAudioPolicy;
    public final ArtifactPolicy artifactPolicy;
    public final TextPostProcessingPolicy finalTextPostProcessingPolicy;
    /**
     * The only field that both equals and hashCode treat as nullable: it is compared null-safely
     * and hashed as 0 when null.
     */
    public final String languageCode;

    public SessionConfig(SessionMode mode, LanguagePolicy languagePolicy, PreviewPolicy previewPolicy,
                         SegmentationPolicy segmentationPolicy, InferencePolicy inferencePolicy, RetentionMode cancellationAudioPolicy,
                         ArtifactPolicy artifactPolicy, TextPostProcessingPolicy finalTextPostProcessingPolicy, String languageCode) {
        this.mode = mode;
        this.languagePolicy = languagePolicy;
        this.previewPolicy = previewPolicy;
        this.segmentationPolicy = segmentationPolicy;
        this.inferencePolicy = inferencePolicy;
        this.cancellationAudioPolicy = cancellationAudioPolicy;
        this.artifactPolicy = artifactPolicy;
        this.finalTextPostProcessingPolicy = finalTextPostProcessingPolicy;
        this.languageCode = languageCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    /**
     * Copies {@code source}; bit 0x2 of {@code mask} keeps the source's language policy and
     * bit 0x100 keeps its final text post-processing policy.
     */
    public static SessionConfig copy(SessionConfig source, LanguagePolicy languagePolicy,
                                     TextPostProcessingPolicy finalTextPostProcessingPolicy, String languageCode, int mask) {
        // The mask decides, per policy, whether the argument is ignored. With mask 0x102 both
        // policies come from source and only languageCode is new; with mask 0 both arguments are
        // used. languageCode always comes from the argument, never from source.
        LanguagePolicy newLanguagePolicy = (mask & 2) != 0 ? source.languagePolicy : languagePolicy;
        TextPostProcessingPolicy newPostProcessingPolicy =
                (mask & 0x100) != 0 ? source.finalTextPostProcessingPolicy : finalTextPostProcessingPolicy;
        return new SessionConfig(source.mode, newLanguagePolicy, source.previewPolicy,
                source.segmentationPolicy, source.inferencePolicy, source.cancellationAudioPolicy,
                source.artifactPolicy, newPostProcessingPolicy, languageCode);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionConfig)) {
            return false;
        }
        SessionConfig other = (SessionConfig) obj;
        // mode and cancellationAudioPolicy are compared by identity. languagePolicy,
        // previewPolicy, artifactPolicy and languageCode use Intrinsics.areEqual, which accepts
        // nulls. The remaining three call equals on this instance's field.
        return mode == other.mode
                && Intrinsics.areEqual(languagePolicy, other.languagePolicy)
                && Intrinsics.areEqual(previewPolicy, other.previewPolicy)
                && segmentationPolicy.equals(other.segmentationPolicy)
                && inferencePolicy.equals(other.inferencePolicy)
                && cancellationAudioPolicy == other.cancellationAudioPolicy
                && Intrinsics.areEqual(artifactPolicy, other.artifactPolicy)
                && finalTextPostProcessingPolicy.equals(other.finalTextPostProcessingPolicy)
                && Intrinsics.areEqual(languageCode, other.languageCode);
    }

    @Override
    public int hashCode() {
        // Combines, with multiplier 31, the same fields equals compares plus the fixed sample
        // count, so equal configs produce equal hashes.
        int result = mode.hashCode();
        result = 31 * result + languagePolicy.hashCode();
        result = 31 * result + previewPolicy.hashCode();
        result = 31 * result + segmentationPolicy.hashCode();
        result = 31 * result + inferencePolicy.hashCode();
        // maxAcceptedSamples is fixed at 4800000
        result = 31 * result + 4800000;
        result = 31 * result + cancellationAudioPolicy.hashCode();
        result = 31 * result + artifactPolicy.hashCode();
        result = 31 * result + finalTextPostProcessingPolicy.hashCode();
        result = 31 * result + (languageCode != null ? languageCode.hashCode() : 0);
        return result;
    }

    /**
     * Lists fields in the same order as hashCode, including the fixed maxAcceptedSamples entry.
     */
    public String toString() {
        return "SessionConfig("
                + "mode=" + mode
                + ", languagePolicy=" + languagePolicy
                + ", previewPolicy=" + previewPolicy
                + ", segmentationPolicy=" + segmentationPolicy
                + ", inferencePolicy=" + inferencePolicy
                + ", maxAcceptedSamples=4800000"
                + ", cancellationAudioPolicy=" + cancellationAudioPolicy
                + ", artifactPolicy=" + artifactPolicy
                + ", finalTextPostProcessingPolicy=" + finalTextPostProcessingPolicy
                + ", languageCode=" + languageCode
                + ")";
    }
}
