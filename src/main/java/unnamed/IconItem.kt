package unnamed

/**
 * One switchable app icon: its preview and launcher art, the launcher alias (component) that shows
 * it, its number (the alias's suffix) and whether it needs a membership.
 */
class IconItem @JvmOverloads constructor(
    val iconRes: Int,
    val launcherIconRes: Int,
    val component: String,
    val number: Int = 0,
    val isProOnly: Boolean = false,
    val isNew: Boolean = false,
)
