package unnamed

/** The default row measure policy: start arrangement, top alignment (ThemeSettingsComposables). */
object StateSpecs {
    @JvmField
    val DEFAULT = StateSpec(Spacing.START)
}
