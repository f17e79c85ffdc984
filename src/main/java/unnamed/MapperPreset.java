package unnamed;

/**
 * The preset a ConfiguredMapper is built with; Defaults.SHARED_MAPPER uses DEFAULT, the only one named.
 */
public enum MapperPreset {
    DEFAULT
}
