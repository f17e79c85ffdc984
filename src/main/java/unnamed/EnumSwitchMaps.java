/*
 * Lookup tables from enum ordinal to a small case number for StabilizationMode and FeatureType; a
 * constant that is not listed keeps 0. Each assignment catches NoSuchFieldError, so a constant
 * missing at run time leaves its entry unset instead of failing class setup.
 */
package unnamed;

public abstract class EnumSwitchMaps {
  public static final int[] $SwitchMap$unnamed$StabilizationMode;
  public static final int[] $SwitchMap$unnamed$FeatureType;

  static {
    // Sized from values() so every ordinal present at run time has a slot.
    int[] modes = new int[StabilizationMode.values().length];
    try {
      modes[StabilizationMode.PREVIEW.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      modes[StabilizationMode.ON.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$unnamed$StabilizationMode = modes;
    int[] features = new int[FeatureType.values().length];
    try {
      features[FeatureType.IMAGE_FORMAT.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      features[FeatureType.DYNAMIC_RANGE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      features[FeatureType.FPS_RANGE.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      features[FeatureType.VIDEO_STABILIZATION.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      features[FeatureType.RECORDING_QUALITY.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$unnamed$FeatureType = features;
  }
}
