// Dead fields of unnamed/DefaultConfig.java, moved here unchanged: the default tokens (ColorToken, BorderSpec, FeatureSpec, ModeSpec, which exist nowhere) that nothing reads; kept out of the build (out-of-build.txt).
	public static final ColorToken accentColor = ColorToken.ACCENT;
	public static final BorderSpec defaultBorder = BorderSpec.DEFAULT;
	public static final FeatureSpec defaultFeature = FeatureSpec.DEFAULT;
	public static final ModeSpec defaultMode = ModeSpec.DEFAULT;
	public static final ColorToken primaryColor = ColorToken.PRIMARY;
	public static final ColorToken secondaryColor = ColorToken.SECONDARY;
	public static final ColorToken surfaceColor = ColorToken.SURFACE;
