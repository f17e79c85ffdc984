/*
 * Holds one ConfiguredMapper, built once from MapperPreset.DEFAULT, for shared use.
 */
package unnamed;

public abstract class Defaults {
  public static final ConfiguredMapper SHARED_MAPPER = new ConfiguredMapper(MapperPreset.DEFAULT);
}
