package unnamed;

/** The feature-combination modes that ComboModeSwitchMap numbers (name as the first commit gives it). */
public enum c4a {
    WITHOUT_FEATURE_COMBO,
    WITH_FEATURE_COMBO,
    WITHOUT_FEATURE_COMBO_FIRST_AND_THEN_WITH_IT
}
