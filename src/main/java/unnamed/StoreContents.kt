package unnamed

/**
 * The primary key of a JTROStoreContent row: its type and content id, so that one content id may
 * stand once under each type.
 */
fun contentKey(type: String, contentId: String): String = "${type}_$contentId"
