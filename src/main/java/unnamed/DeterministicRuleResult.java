/*
 * Immutable value pairing a text with a list of stages. Equality, hash and string form all come
 * from both fields.
 */
package unnamed;

import java.util.List;

public final class DeterministicRuleResult {
    public final String text;
    public final List stages;

    public DeterministicRuleResult(String text, List stages) {
        this.text = text;
        this.stages = stages;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof DeterministicRuleResult)) {
                return false;
            }
            DeterministicRuleResult deterministicRuleResult = (DeterministicRuleResult) obj;
            if (!this.text.equals(deterministicRuleResult.text) || !this.stages.equals(deterministicRuleResult.stages)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes 31 times the text's hash plus the stages' hash, using the same two fields as
        // equals so that equal results hash alike.
        return this.stages.hashCode() + (this.text.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // Produces, for example, "DeterministicRuleResult(text=hi, stages=[a, b])".
        StringBuilder sb = new StringBuilder("DeterministicRuleResult(text=");
        sb.append(this.text);
        sb.append(", stages=");
        sb.append(this.stages);
        sb.append(")");
        return sb.toString();
    }
}
