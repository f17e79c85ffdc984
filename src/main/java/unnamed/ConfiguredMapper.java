package unnamed;

/**
 * A mapper fixed to one preset at construction (Defaults.SHARED_MAPPER is the shared DEFAULT one);
 * nothing in the tree reads more of it than the preset.
 */
public final class ConfiguredMapper {
    public final MapperPreset preset;

    public ConfiguredMapper(MapperPreset preset) {
        this.preset = preset;
    }
}
