/*
 * Immutable description of a model: its id, version, languages, engine, files with their
 * checksums, ABIs, decoding options, capability flags, limits and language-identification scoring.
 * The constructor stores every argument as passed and null-checks only the logit type. equals,
 * hashCode and toString each go through all twenty fields in declaration order, so a new field
 * must be added to all three. Only lidCalibration is handled as optional; the other reference
 * fields are dereferenced in equals or hashCode and throw there on null.
 */
package unnamed;

import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class ModelManifest {
    public final String modelId;
    public final String version;
    /**
     * Stored by reference, like the other collections, so later changes to the passed set show up
     * here and in equals and hashCode.
     */
    public final Set supportedLanguages;
    public final Map lidLabelMapping;
    public final String engineKind;
    public final Map requiredFiles;
    public final Set supportedAbis;
    public final Set decodingMethods;
    public final boolean supportsTimestamps;
    public final boolean supportsPreview;
    public final boolean supportsCooperativeCancellation;
    public final String inferenceArbitrationLevel;
    public final long maxBoundedDecodeMs;
    public final long maxRecommendedInputSeconds;
    public final long estimatedRuntimeMemory;
    public final String nativeAdapter;
    public final String license;
    /**
     * equals compares this field by reference with !=, not with equals().
     */
    public final LogitType lidScoreSemantics;
    /**
     * The one field allowed to be null: equals uses Intrinsics.areEqual, and hashCode counts null
     * as 0.
     */
    public final LidCalibration lidCalibration;
    public final Map requiredFileSha256;

    public ModelManifest(
            String modelId,
            String version,
            Set supportedLanguages,
            Map lidLabelMapping,
            String engineKind,
            Map requiredFiles,
            Set supportedAbis,
            Set decodingMethods,
            boolean supportsTimestamps,
            boolean supportsPreview,
            boolean supportsCooperativeCancellation,
            String inferenceArbitrationLevel,
            long maxBoundedDecodeMs,
            long maxRecommendedInputSeconds,
            long estimatedRuntimeMemory,
            String nativeAdapter,
            String license,
            LogitType logitType,
            LidCalibration calibration,
            Map requiredFileSha256) {
        // Throws NullPointerException at once for a null logitType, which is then stored as
        // lidScoreSemantics; calibration is likewise stored as lidCalibration.
        logitType.getClass();
        this.modelId = modelId;
        this.version = version;
        this.supportedLanguages = supportedLanguages;
        this.lidLabelMapping = lidLabelMapping;
        this.engineKind = engineKind;
        this.requiredFiles = requiredFiles;
        this.supportedAbis = supportedAbis;
        this.decodingMethods = decodingMethods;
        this.supportsTimestamps = supportsTimestamps;
        this.supportsPreview = supportsPreview;
        this.supportsCooperativeCancellation = supportsCooperativeCancellation;
        this.inferenceArbitrationLevel = inferenceArbitrationLevel;
        this.maxBoundedDecodeMs = maxBoundedDecodeMs;
        this.maxRecommendedInputSeconds = maxRecommendedInputSeconds;
        this.estimatedRuntimeMemory = estimatedRuntimeMemory;
        this.nativeAdapter = nativeAdapter;
        this.license = license;
        this.lidScoreSemantics = logitType;
        this.lidCalibration = calibration;
        this.requiredFileSha256 = requiredFileSha256;
    }

    /**
     * Returns the stored set itself, not a copy.
     */
    public final Set getSupportedLanguages() {
        return this.supportedLanguages;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same object short-circuits to true; otherwise fields are checked in declaration
        // order, and the first mismatch returns false.
        if (this != obj) {
            if (!(obj instanceof ModelManifest)) {
                return false;
            }
            ModelManifest modelManifest = (ModelManifest) obj;
            if (!this.modelId.equals(modelManifest.modelId)
                    || !this.version.equals(modelManifest.version)
                    || !this.supportedLanguages.equals(modelManifest.supportedLanguages)
                    || !this.lidLabelMapping.equals(modelManifest.lidLabelMapping)
                    || !this.engineKind.equals(modelManifest.engineKind)
                    || !this.requiredFiles.equals(modelManifest.requiredFiles)
                    || !this.supportedAbis.equals(modelManifest.supportedAbis)
                    || !this.decodingMethods.equals(modelManifest.decodingMethods)
                    || this.supportsTimestamps != modelManifest.supportsTimestamps
                    || this.supportsPreview != modelManifest.supportsPreview
                    || this.supportsCooperativeCancellation
                            != modelManifest.supportsCooperativeCancellation
                    || !this.inferenceArbitrationLevel.equals(
                            modelManifest.inferenceArbitrationLevel)
                    || this.maxBoundedDecodeMs != modelManifest.maxBoundedDecodeMs
                    || this.maxRecommendedInputSeconds != modelManifest.maxRecommendedInputSeconds
                    || this.estimatedRuntimeMemory != modelManifest.estimatedRuntimeMemory
                    || !this.nativeAdapter.equals(modelManifest.nativeAdapter)
                    || !this.license.equals(modelManifest.license)
                    || this.lidScoreSemantics != modelManifest.lidScoreSemantics
                    || !Intrinsics.areEqual(this.lidCalibration, modelManifest.lidCalibration)
                    || !this.requiredFileSha256.equals(modelManifest.requiredFileSha256)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier hash: each part is added to the running value, which is then multiplied
        // by 31. At the string and map steps, StringUtils2.combineHash receives the running value,
        // 31 and the next field.
        int l =
                StringUtils2.combineHash(
                        this.modelId.hashCode() * 31,
                        31,
                        this.version);
        int hashCode = (this.supportedLanguages.hashCode() + l) * 31;
        int l1 =
                StringUtils2.combineHash(
                        StringUtils2.combineHash(hashCode, 31, this.lidLabelMapping),
                        31,
                        this.engineKind);
        int x = StringUtils2.combineHash(l1, 31, this.requiredFiles);
        int hashCode1 = (this.supportedAbis.hashCode() + x) * 31;
        // Booleans add 1231 for true and 1237 for false, the values Boolean.hashCode gives.
        int l2 =
                StringUtils2.combineHash(
                        ((((this.decodingMethods.hashCode() + hashCode1) * 31
                                                                + (this.supportsTimestamps ? 1231 : 1237))
                                                        * 31
                                                + (this.supportsPreview ? 1231 : 1237))
                                        * 31
                                + (this.supportsCooperativeCancellation ? 1231 : 1237))
                        * 31,
                31,
                this.inferenceArbitrationLevel);
        // Each long is folded to an int by XORing its high and low halves, as Long.hashCode does:
        // 5000 gives 5000, and 4294967296 (1L << 32) gives 1.
        long maxBoundedDecodeMs = this.maxBoundedDecodeMs;
        long maxRecommendedInputSeconds = this.maxRecommendedInputSeconds;
        long estimatedRuntimeMemory = this.estimatedRuntimeMemory;
        int l3 =
                StringUtils2.combineHash(
                        StringUtils2.combineHash(
                                (((l2 + ((int) (maxBoundedDecodeMs ^ (maxBoundedDecodeMs >>> 32)))) * 31
                                                                + ((int) (maxRecommendedInputSeconds ^ (maxRecommendedInputSeconds >>> 32))))
                                                        * 31
                                                + ((int) (estimatedRuntimeMemory ^ (estimatedRuntimeMemory >>> 32))))
                                        * 31,
                                31,
                                this.nativeAdapter),
                        31,
                        this.license);
        int hashCode2 = (this.lidScoreSemantics.hashCode() + l3) * 31;
        LidCalibration calibration = this.lidCalibration;
        // A null calibration adds 0, matching its null-tolerant check in equals.
        int hashCode3 = (hashCode2 + (calibration == null ? 0 : calibration.hashCode())) * 31;
        // The last term is added without a trailing multiply, so the map's hash is the final
        // addend.
        return this.requiredFileSha256.hashCode() + hashCode3;
    }

    @Override
    public final String toString() {
        // CollectionUtil.builderOf starts the builder from the first five pieces. The rest are
        // appended in field order, giving text of the form ModelManifest(modelId=..., version=...,
        // ...).
        StringBuilder sb =
                CollectionUtil.builderOf(
                        "ModelManifest(modelId=",
                        this.modelId,
                        ", version=",
                        this.version,
                        ", supportedLanguages=");
        sb.append(this.supportedLanguages);
        sb.append(", lidLabelMapping=");
        sb.append(this.lidLabelMapping);
        sb.append(", engineKind=");
        sb.append(this.engineKind);
        sb.append(", requiredFiles=");
        sb.append(this.requiredFiles);
        sb.append(", supportedAbis=");
        sb.append(this.supportedAbis);
        sb.append(", decodingMethods=");
        sb.append(this.decodingMethods);
        sb.append(", supportsTimestamps=");
        sb.append(this.supportsTimestamps);
        sb.append(", supportsPreview=");
        sb.append(this.supportsPreview);
        sb.append(", supportsCooperativeCancellation=");
        sb.append(this.supportsCooperativeCancellation);
        sb.append(", inferenceArbitrationLevel=");
        sb.append(this.inferenceArbitrationLevel);
        sb.append(", maxBoundedDecodeMs=");
        sb.append(this.maxBoundedDecodeMs);
        sb.append(", maxRecommendedInputSeconds=").append(this.maxRecommendedInputSeconds).append(", estimatedRuntimeMemory=");
        sb.append(this.estimatedRuntimeMemory);
        sb.append(", nativeAdapter=");
        sb.append(this.nativeAdapter);
        sb.append(", license=");
        sb.append(this.license);
        sb.append(", lidScoreSemantics=");
        sb.append(this.lidScoreSemantics);
        sb.append(", lidCalibration=");
        sb.append(this.lidCalibration);
        sb.append(", requiredFileSha256=");
        sb.append(this.requiredFileSha256);
        sb.append(")");
        return sb.toString();
    }
}
