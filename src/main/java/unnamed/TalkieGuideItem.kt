package unnamed

/**
 * One page of the walkie-talkie guide: picture, title, description, a help link and the
 * permissions the page asks for (null when none).
 */
class TalkieGuideItem(
    @JvmField val id: Int,
    @JvmField val imageRes: Int,
    @JvmField val titleRes: Int,
    @JvmField val descriptionRes: Int,
    @JvmField val urlRes: Int,
    @JvmField val permissionItems: List<TalkieGuidePermission>?,
)

/**
 * A permission a guide page asks for; missing is true while it is not granted.
 */
class TalkieGuidePermission(
    @JvmField val id: Int,
    @JvmField val iconRes: Int,
    @JvmField val descriptionRes: Int,
    @JvmField val missing: Boolean,
)
