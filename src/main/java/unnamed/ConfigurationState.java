/*
 * Immutable state value that holds a configuration, two lists and a revision counter. copy$default
 * builds a modified copy and chooses each field by mask bits. Equality and hashing cover all four
 * fields.
 */
package unnamed;

import java.util.List;

public final class ConfigurationState {
    public final StateConfiguration configuration;
    public final List effects;
    public final List appearanceParts;
    public final long revision;

    public ConfigurationState(StateConfiguration configuration, List effects, List appearanceParts, long revision) {
        this.configuration = configuration;
        this.effects = effects;
        this.appearanceParts = appearanceParts;
        this.revision = revision;
    }

    /**
     * The configuration and effects are always kept from the old state. Mask bit 4 keeps the old
     * appearanceParts and ignores list, and bit 8 keeps the old revision and ignores the revision
     * argument. For example, mask 4 with revision 7 keeps the parts and sets the revision to 7,
     * while mask 12 returns a copy equal to state.
     */
    public static ConfigurationState copy$default(ConfigurationState state, List list, long revision, int mask) {
        StateConfiguration configuration = state.configuration;
        List effects = state.effects;
        List appearanceParts = (mask & 4) != 0 ? state.appearanceParts : list;
        long newRevision = (mask & 8) != 0 ? state.revision : revision;
        return new ConfigurationState(configuration, effects, appearanceParts, newRevision);
    }

    public final boolean hasEffectsOrParts() {
        // True when at least one of the two lists has an entry; the configuration is not checked.
        return !this.effects.isEmpty() || !this.appearanceParts.isEmpty();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConfigurationState)) {
            return false;
        }
        ConfigurationState configurationState = (ConfigurationState) obj;
        return this.configuration.equals(configurationState.configuration) && this.effects.equals(configurationState.effects) && this.appearanceParts.equals(configurationState.appearanceParts) && this.revision == configurationState.revision;
    }

    @Override
    public final int hashCode() {
        // Folds the configuration, effects and appearanceParts through CollectionUtil.mixHash with
        // 31.
        int h = CollectionUtil.mixHash(CollectionUtil.mixHash(this.configuration.hashCode() * 31, 31, this.effects), 31, this.appearanceParts);
        long j = this.revision;
        // Adds the revision folded to an int by XOR of its high and low halves, so revision
        // 4294967297 (high 1, low 1) contributes 0.
        return h + ((int) (j ^ (j >>> 32)));
    }

    @Override
    public final String toString() {
        return "ConfigurationState(configuration=" + this.configuration + ", effects=" + this.effects + ", appearanceParts=" + this.appearanceParts + ", revision=" + this.revision + ")";
    }
}
