package fileurls

import com.zenrimex.cyvabex.db.ROFileUrl
import com.zenrimex.cyvabex.sticker.ROStickerPackItem
import java.util.UUID

/**
 * True when item is the only sticker item using this file record: records are keyed by the file's
 * md5 and shared by every pack holding the same file, so one still used elsewhere is not owned.
 */
fun ROFileUrl?.isOwnedBy(item: ROStickerPackItem): Boolean {
    if (this == null) return false
    val realm = item.getRealm() ?: return true
    val key = getFileKey()
    return realm.where(ROStickerPackItem::class.java).findAll().count { it.getFileUrl()?.getFileKey() == key } <= 1
}

/**
 * A fresh path for this file in the files directory (storage.StoragePaths), named after the
 * sticker pack contentId, with the file's suffix: "sticker_<contentId>_<uuid>.<suffix>" (no folder
 * to create before copying there).
 */
fun ROFileUrl.randomFilePath(contentId: String): String {
    val ext = getSuffix()?.trimStart('.')?.takeIf { it.isNotEmpty() }?.let { ".$it" } ?: ""
    return "sticker_${contentId}_${UUID.randomUUID()}$ext"
}
