package unnamed;

/**
 * Maps FeatureComboMode ordinals to switch case numbers 1 to 3. A constant that is absent at runtime is skipped
 * and leaves its slot at 0.
 */
public abstract class ComboModeSwitchMap {
    public static final int[] $SwitchMap$unnamed$FeatureComboMode;

    static {
        // Sized by values().length, so every ordinal is a valid index.
        int[] modeMap = new int[FeatureComboMode.values().length];
        try {
            modeMap[FeatureComboMode.WITHOUT_FEATURE_COMBO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            modeMap[FeatureComboMode.WITH_FEATURE_COMBO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            modeMap[FeatureComboMode.WITHOUT_FEATURE_COMBO_FIRST_AND_THEN_WITH_IT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$FeatureComboMode = modeMap;
    }
}
