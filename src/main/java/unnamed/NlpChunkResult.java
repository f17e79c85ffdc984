/*
 * Describes one processed chunk: its source range, its text, the NLP status, the rule stages
 * applied and an optional fallback layer. equals and hashCode are built from all five fields, so
 * chunks can be deduplicated or used as map keys. toString lists every field for logging.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Value holder for one chunk. sourceRange and text compare null-aware through Intrinsics. nlpStatus
 * and fallbackLayer compare by identity.
 */
public final class NlpChunkResult {
    public final SourceRange sourceRange;
    public final String text;
    public final NlpStatus nlpStatus;
    /**
     * Compared with List.equals, so two results match only when their stages are equal and in the
     * same order.
     */
    public final List ruleStages;
    /**
     * May be null: hashCode maps a null layer to 0, and equals compares it by reference.
     */
    public final FallbackLayer fallbackLayer;

    public NlpChunkResult(SourceRange sourceRange, String text, NlpStatus nlpStatus, List ruleStages, FallbackLayer fallbackLayer) {
        this.sourceRange = sourceRange;
        this.text = text;
        this.nlpStatus = nlpStatus;
        this.ruleStages = ruleStages;
        this.fallbackLayer = fallbackLayer;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NlpChunkResult)) {
            return false;
        }
        NlpChunkResult nlpChunkResult = (NlpChunkResult) obj;
        return Intrinsics.areEqual(this.sourceRange, nlpChunkResult.sourceRange) && Intrinsics.areEqual(this.text, nlpChunkResult.text) && this.nlpStatus == nlpChunkResult.nlpStatus && this.ruleStages.equals(nlpChunkResult.ruleStages) && this.fallbackLayer == nlpChunkResult.fallbackLayer;
    }

    @Override
    public final int hashCode() {
        // Folds sourceRange, text, nlpStatus and ruleStages through helpers that multiply by 31
        // between fields, then adds the fallback layer's hash last. sourceRange is dereferenced
        // directly here, so a null range still compares in equals but throws in hashCode.
        int mixed = HashMixer.mixString(this.sourceRange.hashCode() * 31, 31, this.text);
        int hashCode = OutlineHelper.mixHash((this.nlpStatus.hashCode() + mixed) * 31, 31, this.ruleStages);
        FallbackLayer fallbackLayer = this.fallbackLayer;
        return hashCode + (fallbackLayer == null ? 0 : fallbackLayer.hashCode());
    }

    @Override
    public final String toString() {
        return "NlpChunkResult(sourceRange=" + this.sourceRange + ", text=" + this.text + ", nlpStatus=" + this.nlpStatus + ", ruleStages=" + this.ruleStages + ", fallbackLayer=" + this.fallbackLayer + ")";
    }
}
