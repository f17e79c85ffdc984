package unnamed;

/**
 * Only static constants; INSTANCE holds no state, so every caller sees the same default tokens.
 */
public final class DefaultConfig {
	public static final DefaultConfig INSTANCE = new DefaultConfig();
	public static final ColorToken accentColor = ColorToken.ACCENT;
	public static final BorderSpec defaultBorder = BorderSpec.DEFAULT;
	public static final FeatureSpec defaultFeature = FeatureSpec.DEFAULT;
	public static final ModeSpec defaultMode = ModeSpec.DEFAULT;
	public static final ColorToken primaryColor = ColorToken.PRIMARY;
	public static final ColorToken secondaryColor = ColorToken.SECONDARY;
	public static final ColorToken surfaceColor = ColorToken.SURFACE;
}
